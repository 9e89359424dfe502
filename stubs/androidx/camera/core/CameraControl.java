// Stand-in for androidx.camera.core.CameraControl: the cancelled-operation exception the app raises.
package androidx.camera.core;

public interface CameraControl {
    final class OperationCanceledException extends Exception {
        public OperationCanceledException(String message) {
            super(message);
        }
    }
}
