// Stand-in for androidx.camera.core.impl.DeferrableSurface: the closed-surface exception the app raises and catches.
package androidx.camera.core.impl;

public class DeferrableSurface {
    public static final class SurfaceClosedException extends Exception {
        /** The surface that was already closed. */
        public final Object surface;

        public SurfaceClosedException(String message, Object surface) {
            super(message);
            this.surface = surface;
        }
    }
}
