package app.surfaces;

import androidx.camera.core.impl.DeferrableSurface;

import java.util.List;

import app.support.SurfaceHandle;

/** Use counts of shared camera surfaces. */
public final class SurfaceUtils {
    private SurfaceUtils() {
    }

    /**
     * Takes one use of every surface in order. If one is already closed, the uses taken so far are
     * given back and SurfaceClosedException names the closed surface.
     */
    public static void acquireAll(List surfaces) throws DeferrableSurface.SurfaceClosedException {
        int acquired = 0;
        try {
            for (Object item : surfaces) {
                SurfaceHandle surface = (SurfaceHandle) item;
                synchronized (surface.lock) {
                    if (surface.closed) {
                        throw new DeferrableSurface.SurfaceClosedException("Cannot begin use on a closed surface.", surface);
                    }
                    surface.useCount++;
                }
                acquired++;
            }
        } catch (DeferrableSurface.SurfaceClosedException e) {
            for (int i = 0; i < acquired; i++) {
                ((SurfaceHandle) surfaces.get(i)).decrementUseCount();
            }
            throw e;
        }
    }
}
