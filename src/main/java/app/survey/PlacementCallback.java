package app.survey;

import app.ads2.AdWaterfallManager;

import com.tapr.sdk.PlacementListener;
import com.tapr.sdk.TRPlacement;

/**
 * Survey placement listeners, one case per kind:
 * 28 the survey wall placement of the earn-credits screen: kept on the manager once ready.
 */
public final class PlacementCallback implements PlacementListener {
    public final AdWaterfallManager manager;
    public final int kind;

    public PlacementCallback(AdWaterfallManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onPlacementReady(TRPlacement placement) {
        if (kind == 28) {
            manager.tapResearchPlacement = placement;
            manager.log("TapResearch placement ready: " + placement.getPlacementIdentifier());
        }
    }
}
