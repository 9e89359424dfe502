package common;

import android.app.Activity;

/**
 * Whether an activity can still show UI.
 */
public final class ActivityChecks {
    private ActivityChecks() {
    }

    /** True for null, finishing or destroyed activities. */
    public static boolean isInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
