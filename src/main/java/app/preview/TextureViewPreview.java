package app.preview;

import app.concurrent.ReleaseFuture;

/**
 * A camera preview drawn on a texture view: the release still to be signalled, the future of the
 * current surface's release and the surface request being served.
 */
public final class TextureViewPreview {
    public ReleaseFuture pendingRelease;
    public Object releaseFuture;
    public Object surfaceRequest;
}
