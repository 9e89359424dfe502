/*
 * Decides, each time it gets an activity, whether to show the rating dialog. An unusable activity
 * leaves this consumer as the pending consumer on the shared context holder. A request older than
 * thirty seconds is dropped. Any other case asks the rating feature to show its dialog with the
 * stored request code, source and flags.
 */
package app.callbacks4;

import android.app.Activity;

import app.callbacks.AppUtils;

import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.feature_rating.AppRating;

import java.util.function.Consumer;

/** Shows the rating dialog for an activity, or keeps itself pending while the activity is unusable. */
public final class AppRatingConsumer implements Consumer<Activity> {
    /**
     * Compared with System.currentTimeMillis() in accept, so it must be epoch milliseconds; e.g.
     * created at 1000 and accepted at 31001 gives 30001 > 30000, and nothing is shown.
     */
    public final long creationTime;
    public final int requestCode;
    public final boolean showRating;
    public final boolean flag;
    public final String source;

    public AppRatingConsumer(long creationTime, int requestCode, String source, boolean showRating, boolean flag) {
        this.creationTime = creationTime;
        this.requestCode = requestCode;
        this.showRating = showRating;
        this.source = source;
        this.flag = flag;
    }

    @Override
    public void accept(Activity activity) {
        if (AppUtils.isActivityInvalid(activity)) {
            // Shows nothing and replaces any consumer already stored on the holder with this
            // instance.
            AppContextHolder.instance.pendingConsumer = this;
        } else if (System.currentTimeMillis() - creationTime > 30000) {
            // Request is older than 30 seconds; skip it
        } else {
            AppRating.getInstance().showRateDialogIfEligible(activity, requestCode, showRating, source, flag, true, null, "chat");
        }
    }
}
