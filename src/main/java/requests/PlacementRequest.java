package requests;

/** A request for a placement; made, it hands itself to its scheduler at once. */
public final class PlacementRequest {
    public final String placementIdentifier;

    public PlacementRequest(String placementIdentifier, Runnable scheduler) {
        this.placementIdentifier = placementIdentifier;
        scheduler.run();
    }
}
