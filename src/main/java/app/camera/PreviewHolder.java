package app.camera;

/** Holds the preview view surface requests go to. */
public final class PreviewHolder {
    public final Object target;

    public PreviewHolder(Object target) {
        this.target = target;
    }
}
