/*
 * Reports a placement failure to a listener as a PlacementError that carries the placement id,
 * with the message chosen by kind.
 */
package app.ads;

import com.tapr.sdk.PlacementListener;

import wrappers.PlacementError;

public final class PlacementFailureRunnable implements Runnable {

    public final int kind;
    public final PlacementListener listener;
    public final String placementId;

    public PlacementFailureRunnable(final PlacementListener listener, final String placementId, final int kind) {
        this.kind = kind;
        this.listener = listener;
        this.placementId = placementId;
    }

    @Override
    public final void run() {
        // Kind 0 means an empty placement identifier; every other kind gets the generic pull
        // failure, built with the three-argument constructor and 0.
        switch (this.kind) {
            case 0:
                PlacementError placement = new PlacementError("Placement initialization failed, placementIdentifier is empty", this.placementId);
                listener.onPlacementReady(placement);
                return;
            default:
                PlacementError failedPlacement = new PlacementError("Something went wrong while pulling the placement", this.placementId, 0);
                listener.onPlacementReady(failedPlacement);
                return;
        }
    }
}
