package app.preview;

import app.surface.SurfaceRequestData;

/** Shows the camera preview on a TextureView: it keeps the request it serves until released. */
public final class TexturePreview {
    /** Releases what was handed out for a completed request. */
    public interface CompletionHandle {
        void release();
    }

    public SurfaceRequestData surfaceRequest;
    public Object pendingResult;
    public CompletionHandle completionHandle;
}
