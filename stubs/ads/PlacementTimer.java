// Stand-in for an ad SDK's placement refresh/expiry timer (R8-renamed; the SDK is not served): kind 0 refreshes, 1 expires.
package ads;

public class PlacementTimer implements Runnable {
    public final PlacementManager manager;
    public final String placementId;
    public final long delay;
    public final int kind;

    public PlacementTimer(PlacementManager manager, String placementId, long delay, int kind) {
        this.manager = manager;
        this.placementId = placementId;
        this.delay = delay;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Expiry forgets the placement's pending tasks; there is nothing to refresh without ads.
        manager.refreshTasks.remove(placementId);
        if (kind == 1) {
            manager.expiryTasks.remove(placementId);
        }
    }
}
