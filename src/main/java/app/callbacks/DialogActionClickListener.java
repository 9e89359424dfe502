/*
 * Click handler for two kinds of dialog, picked by which constructor is used. The constructor
 * taking an action string builds mode 0, a suggested-action button. It logs the action, dismisses
 * the dialog, then runs the purchase or watch-ads runnable, opens the upgrade screen, or opens
 * earn-points from the JSON object. The constructor taking edit fields builds mode 1, a contact-us
 * send button. It validates the description and email and marks each field as valid or in error.
 * Only when both pass does it dismiss, send the feedback and show a thanks dialog.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.UpgradeFreePlanNew;

import org.json.JSONObject;

import logging.Logger2;

public final class DialogActionClickListener implements View.OnClickListener {
    public final int mode;
    public final AnalyticsComponent analytics;
    /**
     * Mode 0 holds the action String, the watch-ads Runnable, the purchase Runnable and the action
     * JSONObject. Mode 1 holds the description field, the email field, the description error view
     * and the email error view. onClick casts them back by position.
     */
    public final Object payload1, payload2, payload3, payload4;

    public final Activity activity;
    public final Dialog dialog;

    public DialogActionClickListener(AnalyticsComponent analytics, Activity activity, Dialog dialog,
                                     EditText descriptionField, EditText emailField, TextView descriptionError, TextView emailError) {

        this.mode = 1;
        this.analytics = analytics;
        this.activity = activity;
        this.dialog = dialog;
        this.payload1 = descriptionField;
        this.payload2 = emailField;
        this.payload3 = descriptionError;
        this.payload4 = emailError;
    }

    public DialogActionClickListener(AnalyticsComponent ac, String action, Dialog dialog,
                                     Runnable watchAds, Runnable purchase, Activity ctx, JSONObject actionObj) {

        this.mode = 0;
        this.analytics = ac;
        this.payload1 = action;
        this.dialog = dialog;
        this.payload2 = watchAds;
        this.payload3 = purchase;
        this.activity = ctx;
        this.payload4 = actionObj;
    }

    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                String action = (String) this.payload1;
                Runnable watchAds = (Runnable) this.payload2;
                Runnable purchasePoints = (Runnable) this.payload3;
                JSONObject actionObj = (JSONObject) this.payload4;

                // The action is logged with the suggested_action_ prefix before dismissal,
                // including names that match no case below.
                Logger2.logPrefixed("suggested_action_", action, AnalyticsLogger.getInstance(), this.analytics, AnalyticsEvent.userAction);
                this.dialog.dismiss();
                // An action outside the four known names leaves type at -1, which matches no case,
                // so the click only logs and dismisses.
                int type = -1;
                switch (action) {
                    case "earn_free_points":
                        type = 3;
                        break;
                    case "watch_ads":
                        type = 1;
                        break;
                    case "upgrade":
                        type = 2;
                        break;
                    case "purchase_points":
                        type = 0;
                        break;
                }
                switch (type) {
                    case 0:
                        purchasePoints.run();
                        break;
                    case 1:
                        watchAds.run();
                        break;
                    case 2:
                        Intent intent = new Intent(this.activity, UpgradeFreePlanNew.class);
                        // The upgrade screen is started with can_keep_ads set to true.
                        intent.putExtra("can_keep_ads", true);
                        this.activity.startActivity(intent);
                        break;
                    case 3:
                        Navigator.openEarnPointsFromJson(this.activity, actionObj, "channel");
                        break;
                }
                break;
            }

            default: {
                final EditText etDescription = (EditText) this.payload1;
                final EditText etEmail = (EditText) this.payload2;
                final TextView tvDescriptionError = (TextView) this.payload3;
                final TextView tvEmailError = (TextView) this.payload4;
                AnalyticsLogger.getInstance().logEventWithLabel(this.analytics, AnalyticsEvent.userAction, "dialog_contact_us_send");
                // Null text counts as empty and both values are trimmed, so a description of only
                // spaces becomes "" and gets the enter-description error.
                String desc = (etDescription.getText() == null) ? "" : etDescription.getText().toString().trim();
                String email = (etEmail.getText() == null) ? "" : etEmail.getText().toString().trim();
                String descError = null;
                if (desc.isEmpty()) {
                    descError = this.activity.getString(R.string.dialog_contact_us_enter_description);
                }
                // Each field's state is set on every click, so a field corrected since the last
                // attempt gets its normal border back and its error hidden.
                if (descError == null) {
                    etDescription.setBackgroundResource(R.drawable.input_outline_bg);
                    tvDescriptionError.setVisibility(View.GONE);
                } else {
                    etDescription.setBackgroundResource(R.drawable.bg_r8_fill_white_border_error);
                    tvDescriptionError.setText(descError);
                    tvDescriptionError.setVisibility(View.VISIBLE);
                }

                String emailError = null;
                // An empty email and a malformed one get different messages, and emptiness is
                // checked first.
                if (email.isEmpty()) {
                    emailError = this.activity.getString(R.string.contact_us_enter_your_email);
                } else if (!AppHelpers.isValidEmail(email)) {
                    emailError = this.activity.getString(R.string.contact_us_enter_correct_email);
                }
                if (emailError == null) {
                    etEmail.setBackgroundResource(R.drawable.input_outline_bg);
                    tvEmailError.setVisibility(View.GONE);
                } else {
                    etEmail.setBackgroundResource(R.drawable.bg_r8_fill_white_border_error);
                    tvEmailError.setText(emailError);
                    tvEmailError.setVisibility(View.VISIBLE);
                }
                // Both fields are checked before this decision, so both errors can show at once.
                // Nothing is sent until a click passes both.
                if (descError != null || emailError != null) {
                    // invalid, do nothing
                } else {
                    // Order on success: log the send, dismiss, send the feedback with the trimmed
                    // values, then show the thanks dialog.
                    AnalyticsLogger.getInstance().logEvent(AppDialogs.getScreenOf(this.activity), AnalyticsEvent.sendContactUs);
                    this.dialog.dismiss();
                    ServerSideApi.sendFeedback(this.activity, email, desc);
                    AppDialogs.showContactSupportThanksDialog(this.activity);
                }
            }
        }
    }
}
