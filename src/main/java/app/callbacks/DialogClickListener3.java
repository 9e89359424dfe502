/*
 * Handles clicks for several dialog buttons with one class, choosing the behavior by a kind code
 * fixed at construction. Most kinds dismiss the dialog and log a user-action event with a fixed
 * label. They then stop there, open the contact screen, open the store listing or start a
 * subscription purchase; kind 2 instead shows a rewarded ad. The activity supplies both the
 * analytics screen and the context for any new screen.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.ads2.AdWaterfallManager;

import com.pelrenor.app.views.ContactUs;

public final class DialogClickListener3 implements View.OnClickListener {

    public final int kind;
    public final Activity activity;
    public final Dialog dialog;

    /**
     * The two constructors differ only in parameter order and store the same three fields, so
     * callers may pass the activity and the dialog either way round.
     */
    public DialogClickListener3(Activity activity, Dialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    public DialogClickListener3(Dialog dialog, Activity activity, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0 -> {
                // Kinds 0 and 1 log before dismissing, while kinds 3 onward dismiss first; both
                // orders end with the dialog closed and one event logged.
                AnalyticsLogger.getInstance().logEventWithLabel(
                        AppDialogs.getScreenOf(activity),
                        AnalyticsEvent.userAction,
                        "dialog_insufficient_balance_close"
                );
                dialog.dismiss();
            }
            case 1 -> {
                AnalyticsLogger.getInstance().logEventWithLabel(
                        AppDialogs.getScreenOf(activity),
                        AnalyticsEvent.userAction,
                        "dialog_insufficient_balance_maybe_later"
                );
                dialog.dismiss();
            }
            case 2 -> {
                // When the activity is no longer usable the click does nothing at all: no log, no
                // dismiss and no ad.
                if (!AppUtils.isActivityInvalid(activity)) {
                    AppUtils.disableForSecond(v);
                    AnalyticsLogger.getInstance().logEventWithLabel(
                            new AnalyticsComponent("SolneTo"),
                            AnalyticsEvent.userAction,
                            "chat_streak_claim_watch_ad"
                    );
                    dialog.dismiss();
                    AdWaterfallManager.getInstance().showRewardedAd(
                            activity,
                            null,
                            null,
                            null
                    );
                }
            }
            case 3 -> {
                dialog.dismiss();
                AnalyticsLogger.getInstance().logEventWithLabel(
                        AnalyticsComponent.IAP_HANDLER,
                        AnalyticsEvent.userAction,
                        "play_store_required_contact_us"
                );

                // Starts the contact screen from the activity after the dialog is gone; kinds 4
                // and 6 and the default branch do the same with different labels.
                activity.startActivity(new Intent(activity, ContactUs.class));
            }
            case 4 -> {
                dialog.dismiss();
                AnalyticsLogger.getInstance().logEventWithLabel(
                        AnalyticsComponent.IAP_HANDLER,
                        AnalyticsEvent.userAction,
                        "billing_temporarily_unavailable_contact_us"
                );

                activity.startActivity(new Intent(activity, ContactUs.class));
            }
            case 5 -> {
                dialog.dismiss();
                AnalyticsLogger.getInstance().logEventWithLabel(
                        AnalyticsComponent.IAP_HANDLER,
                        AnalyticsEvent.userAction,
                        "install_from_google_play"
                );
                AppDialogs.openPlayStoreListing(activity);
            }
            case 6 -> {
                dialog.dismiss();
                AnalyticsLogger.getInstance().logEventWithLabel(
                        AnalyticsComponent.IAP_HANDLER,
                        AnalyticsEvent.userAction,
                        "install_from_google_play_contact_us"
                );

                activity.startActivity(new Intent(activity, ContactUs.class));
            }
            case 7 -> {
                // Kind 7 is the only kind that closes the dialog without logging an event.
                dialog.dismiss();
                Navigator.openBalanceSubscriptionPurchase(activity, null);
            }
            case 8 -> {
                dialog.dismiss();
                AnalyticsLogger.getInstance().logEventWithLabel(
                        AnalyticsComponent.IAP_HANDLER,
                        AnalyticsEvent.userAction,
                        "update_google_play_store"
                );

                AppDialogs.openPlayStoreListing(activity);
            }
            // Every kind outside 0 to 8, negative values included, lands here and opens the
            // contact screen.
            default -> {
                dialog.dismiss();
                AnalyticsLogger.getInstance().logEventWithLabel(
                        AnalyticsComponent.IAP_HANDLER,
                        AnalyticsEvent.userAction,
                        "update_google_play_contact_us"
                );

                activity.startActivity(new Intent(activity, ContactUs.class));
            }
        }
    }
}
