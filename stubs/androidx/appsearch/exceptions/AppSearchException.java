// Stand-in for AndroidX AppSearch (not served): an AppSearch failure with its result code.
package androidx.appsearch.exceptions;

public class AppSearchException extends Exception {
    private final int resultCode;

    public AppSearchException(int resultCode) { this(resultCode, null, null); }
    public AppSearchException(int resultCode, String message) { this(resultCode, message, null); }

    public AppSearchException(int resultCode, String message, Throwable cause) {
        super(message, cause);
        this.resultCode = resultCode;
    }

    public int getResultCode() { return resultCode; }
}
