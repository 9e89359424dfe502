// Stand-in for the TapResearch survey SDK: the placement callback.
package com.tapr.sdk;

public interface PlacementListener {
    void onPlacementReady(TRPlacement placement);
}
