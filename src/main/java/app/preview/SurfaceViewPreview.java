package app.preview;

import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.surface.SurfaceRequestData;

/** Shows the camera preview on a SurfaceView: a surface request is met once its surface exists. */
public final class SurfaceViewPreview {
    /** Follows the SurfaceView's surface and completes the request when sizes match. */
    public static final class SurfaceCallback implements SurfaceHolder.Callback {
        public final SurfaceViewPreview owner;
        public SurfaceRequestData request;
        public Size targetSize;
        public Size currentSize;
        public boolean surfaceProvided;
        /** The surface given to the request, once provided. */
        public Surface providedSurface;

        SurfaceCallback(SurfaceViewPreview owner) {
            this.owner = owner;
        }

        /** Drops a request still waiting for its surface. */
        public void cancelPending() {
            if (request != null && !surfaceProvided) {
                request = null;
            }
        }

        /** Gives the current surface to the request when its size matches; true when done. */
        public boolean tryToComplete() {
            Surface surface = owner.surfaceView.getHolder().getSurface();
            if (surfaceProvided || request == null || targetSize == null || !targetSize.equals(currentSize)
                    || surface == null || !surface.isValid()) {
                return false;
            }
            providedSurface = surface;
            surfaceProvided = true;
            return true;
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            currentSize = new Size(width, height);
            tryToComplete();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (surfaceProvided) {
                request = null;
            }
            surfaceProvided = false;
            providedSurface = null;
        }
    }

    public final SurfaceView surfaceView;
    public final SurfaceCallback surfaceCallback = new SurfaceCallback(this);

    public SurfaceViewPreview(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        surfaceView.getHolder().addCallback(surfaceCallback);
    }
}
