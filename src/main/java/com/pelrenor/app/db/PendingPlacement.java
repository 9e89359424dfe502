package com.pelrenor.app.db;

import com.tapr.sdk.PlacementCustomParameters;
import com.tapr.sdk.PlacementListener;
import com.tapr.sdk.TapResearch;

import placements.PlacementQueue;

/** A placement request kept until the survey SDK is ready; run, it asks the SDK for the placement. */
public final class PendingPlacement implements Runnable {
    public final PlacementQueue queue;
    public final PlacementListener listener;
    public final String placementIdentifier;
    public final PlacementCustomParameters parameters;

    public PendingPlacement(PlacementQueue queue, PlacementListener listener, String placementIdentifier,
            PlacementCustomParameters parameters) {
        this.queue = queue;
        this.listener = listener;
        this.placementIdentifier = placementIdentifier;
        this.parameters = parameters;
    }

    @Override
    public void run() {
        TapResearch.getInstance().initPlacement(placementIdentifier, parameters, listener);
    }
}
