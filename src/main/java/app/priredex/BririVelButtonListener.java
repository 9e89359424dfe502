package app.priredex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.callbacks.AppUtils;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsLogger;

import com.pelrenor.app.feature_expired_plan.ui.DedicatedNumberOffer;
import com.pelrenor.app.feature_expired_plan.ui.BririVelNew;

/**
 * Click listener for the expired-number dialog button: logs the choice, dismisses the
 * dialog and opens the dedicated-number offer or the expired-plan screen.
 */
public final class BririVelButtonListener implements View.OnClickListener {

    public final boolean  dedicated;
    public final Dialog   dialog;
    public final Activity activity;

    /**
     * dedicated decides both the analytics label and the target screen; every click dismisses
     * dialog and starts a new screen from activity.
     */
    public BririVelButtonListener(boolean dedicated, Dialog dialog, Activity activity) {
        this.dedicated = dedicated;
        this.dialog    = dialog;
        this.activity  = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.disableForSecond(v);
        // Logged before dismissing and navigating, so the choice is recorded even when the next
        // screen fails to start.
        AnalyticsLogger.getInstance().logEventWithLabel(
                AnalyticsComponent.NAVIGATION, AnalyticsEvent.userAction,
                dedicated ? "expired_number_blocked_dedicated" : "expired_number_blocked_reactivate");
        dialog.dismiss();
        // Dedicated numbers go to the dedicated number offer,
        // all others go to the expired plan screen.
        Intent intent = new Intent(activity, dedicated ? DedicatedNumberOffer.class : BririVelNew.class);
        activity.startActivity(intent);
    }
}
