/*
 * Pairs an integer code with a message; EsimActivationViewModel posts code 2 for errors.
 */
package esim;

public final class StatusMessage
{
    public final int code;
    public final String message;

    public StatusMessage(int paramInt, String paramString) {
        this.code = paramInt;
        this.message = paramString;
    }
}
