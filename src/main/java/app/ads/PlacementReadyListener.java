package app.ads;

import android.os.Handler;
import android.os.Looper;

import com.tapr.sdk.PlacementListener;
import com.tapr.sdk.TRPlacement;

import app.core.Logger2;
import app.tasks.MainThreadTask;

public final class PlacementReadyListener implements PlacementListener {
    public static final PlacementReadyListener INSTANCE = new PlacementReadyListener();
    public Object tag;

    @Override
    public void onPlacementReady(final TRPlacement placement) {
        Logger2.debug("Sending placement " + placement.getPlacementIdentifier());
        // Posting to the main looper runs MainThreadTask on the main thread, whichever thread
        // delivered the placement.
        new Handler(Looper.getMainLooper()).post(new MainThreadTask(this, placement, false, 19));
    }
}
