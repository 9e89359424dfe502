package app.outputs;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** How a capture session is created: its outputs, the executor and callback, and the session parameters. */
public final class SessionParameters {
    public final Impl impl;

    public SessionParameters(List<OutputSurface> outputs, Executor executor, CameraCaptureSession.StateCallback callback) {
        this.impl = new Impl(outputs, executor, callback);
    }

    public static final class Impl {
        public final List<OutputSurface> outputs = new ArrayList<>();
        public final Executor executor;
        public final CameraCaptureSession.StateCallback callback;
        /** The request whose keys configure the session; null when none was set. */
        public CaptureRequest sessionParameters;

        public Impl(List<OutputSurface> outputs, Executor executor, CameraCaptureSession.StateCallback callback) {
            this.outputs.addAll(outputs);
            this.executor = executor;
            this.callback = callback;
        }

        public void setParameters(CaptureRequest request) {
            this.sessionParameters = request;
        }
    }
}
