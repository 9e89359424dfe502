/*
 * Opens a purchase or add-on screen when tapped, choosing the screen by the mode set at
 * construction. Each branch first calls AppUtils.disableForSecond on the tapped view and then
 * starts an activity from the stored context.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;

import com.pelrenor.app.feature_credits.CreditsPurchase;
import com.pelrenor.app.feature_credits.BuyExtraCredits;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.AddOnMMS;
import com.pelrenor.app.views.UpgradeFreePlanNew;
import com.pelrenor.app.views.VoicemailTranscription;

public final class PlanUpgradeClickListener implements View.OnClickListener {
    public final int mode;
    public final Context context;

    public PlanUpgradeClickListener(Context activityContext, int mode) {
        this.mode = mode;
        this.context = activityContext;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 1:
                AppUtils.disableForSecond(v);
                // UserInfo.instance is read at tap time, not at construction. Free-plan users go
                // to UpgradeFreePlanNew, and everyone else goes to BuyExtraCredits.
                final boolean freePlan = UserInfo.instance.isFreePlan();
                Context ctx = context;
                final Intent intent;
                if (freePlan) {
                    intent = new Intent(ctx, UpgradeFreePlanNew.class);
                } else {
                    intent = new Intent(ctx, BuyExtraCredits.class);
                }
                ctx.startActivity(intent);
                break;
            case 0:
                AppUtils.disableForSecond(v);
                // Mode 0 is the only mode that logs an analytics event, labelled
                // photo_locked_upgrade, before it opens AddOnMMS.
                AnalyticsLogger.getInstance()
                        .logEventWithLabel(AnalyticsComponent.MESSAGE_LIST_VIEW_ADAPTER, AnalyticsEvent.tapOnButton, "photo_locked_upgrade");

                final Context context1 = context;
                // Mode 0 is the only mode that checks the context for null. With a null context it
                // logs the event but starts no activity.
                if (context1 != null) {
                    context1.startActivity(new Intent(context1, AddOnMMS.class));
                }
                break;
            default:
                AppUtils.disableForSecond(v);
                context.startActivity(new Intent(context, VoicemailTranscription.class));
                break;
        }
    }

    /**
     * Builds a mode-0 listener, the branch that opens AddOnMMS, and keeps only the context.
     */
    public PlanUpgradeClickListener(ChatMessageAdapter adapter, Context activityContext) {
        this.mode = 0;
        this.context = activityContext;
    }
}
