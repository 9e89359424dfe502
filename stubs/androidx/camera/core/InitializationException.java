// Stand-in for androidx.camera.core.InitializationException: camera setup failed.
package androidx.camera.core;

public class InitializationException extends Exception {
    public InitializationException(Throwable cause) {
        super(cause);
    }
}
