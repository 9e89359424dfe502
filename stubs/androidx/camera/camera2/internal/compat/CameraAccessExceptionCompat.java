// Stand-in for androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat: a wrapped camera access failure.
package androidx.camera.camera2.internal.compat;

public class CameraAccessExceptionCompat extends Exception {
    public CameraAccessExceptionCompat(Throwable cause) {
        super(cause);
    }
}
