/*
 * Consumer whose action code, fixed at construction, decides how a delivered object is read. Code
 * 0 treats it as an AuthEvent, and any other code treats it as an ApiResult, so a mismatched
 * object makes the cast throw.
 */
package app.auth.flow;

import android.content.Intent;

import app.callbacks.DialogActionRunnable;
import app.callbacks.Navigator;
import app.callbacks.AppleAuthManager;

import com.pelrenor.app.network.ApiResult;
import com.pelrenor.app.views.TrackableActivity;

import java.util.function.Consumer;

public final class ActivityResultConsumer implements Consumer {
    public final int action;
    public final TrackableActivity activity;

    public ActivityResultConsumer(TrackableActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        switch (action) {
            case 0:
                // DialogActionRunnable codes 4, 5 and 6 fill the account-not-found, try-again and
                // enter-password slots, in that order.
                SignInDialogs.handleSignInError(activity, "welcome_campaign", (AuthEvent) obj,
                        new DialogActionRunnable(activity, 4), new DialogActionRunnable(activity, 5),
                        new DialogActionRunnable(activity, 6));
                return;
            default:
                ApiResult result = (ApiResult) obj;
                // Any type other than 1 stores Boolean.TRUE under the purchase-success key; type 1
                // launches the resolved intent, and a null intent launches nothing.
                if (result.type != 1) {
                    AppleAuthManager.getInstance().put("is_stripe_purchase_success", Boolean.TRUE);
                } else {
                    Intent intent = new Navigator().resolveLaunchIntent(activity);
                    if (intent != null) {
                        activity.startActivity(intent);
                    }
                }
                return;
        }
    }
}
