package app.preview;

/** Holds the camera preview session while it runs; cleared once the preview is stopped. */
public final class PreviewController {
    /** A running preview that can be stopped. */
    public interface Callback {
        void stopPreview();
    }

    public Callback callback;

    public PreviewController(Callback callback) {
        this.callback = callback;
    }
}
