package app.queued;

import app.ads2.AdStreakSession;

/** Steps queued on a handler; case 14 hands the ad streak session its rate result. */
public final class QueuedRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public QueuedRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 14: {
                com.pelrenor.app.network.ApiResult result = (com.pelrenor.app.network.ApiResult) value;
                Double credit = null;
                if (result != null && result.type == 1 && result.json != null && result.json.has("credit")) {
                    credit = result.json.optDouble("credit");
                }
                ((AdStreakSession) target).onCreditReceived(credit);
                return;
            }
            default:
                return;
        }
    }
}
