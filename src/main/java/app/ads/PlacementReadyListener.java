package app.ads;

import android.os.Handler;
import android.os.Looper;

import com.tapr.sdk.PlacementListener;
import com.tapr.sdk.TRPlacement;

import app.core.Logger2;

/**
 * Shared placement listener: it hands every ready placement on, on the main thread, to the
 * listener kept in tag. With no listener in tag the placement is only logged.
 */
public final class PlacementReadyListener implements PlacementListener {
    public static final PlacementReadyListener INSTANCE = new PlacementReadyListener();
    /** The PlacementListener that receives the placements, or null. */
    public Object tag;

    @Override
    public void onPlacementReady(final TRPlacement placement) {
        Logger2.debug("Sending placement " + placement.getPlacementIdentifier());
        // Posting to the main looper delivers on the main thread, whichever thread delivered the
        // placement. tag is read when the post runs.
        new Handler(Looper.getMainLooper()).post(() -> {
            final Object receiver = tag;
            if (receiver instanceof PlacementListener) {
                ((PlacementListener) receiver).onPlacementReady(placement);
            }
        });
    }
}
