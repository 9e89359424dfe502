/*
 * Click handler for the feedback dialog's submit button. It checks the inputs, joins the selected
 * option chips and the trimmed comment into one text, marks the shared submitted flag, logs the
 * funnel event and closes the dialog. The text goes to the server only when serverFlag is
 * positive, and the thank-you dialog is shown in every case that passes the input check.
 */
package app.rating;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrenor.app.feature_rating.AppRating;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Joins the selected options and the typed comment into a feedback text, sends it when enabled
 * and shows the thank-you dialog.
 */
public final class FeedbackSubmitListener implements View.OnClickListener {
    public final AppRating rating;
    public final TextView titleView;
    public final EditText commentField;
    public final TextView[] options;
    public final int rateType;
    public final String callId;
    public final AtomicBoolean submitted;
    public final Dialog dialog;
    public final int serverFlag;
    public final Activity activity;

    public FeedbackSubmitListener(AppRating rating, TextView titleView, EditText commentField, TextView[] options, int rateType, String callId, AtomicBoolean submitted, Dialog dialog, int serverFlag, Activity activity) {
        this.rating = rating;
        this.titleView = titleView;
        this.commentField = commentField;
        this.options = options;
        this.rateType = rateType;
        this.callId = callId;
        this.submitted = submitted;
        this.dialog = dialog;
        this.serverFlag = serverFlag;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        TextView title = titleView;
        EditText et = commentField;
        TextView[] options = this.options;
        // A click does nothing when the submit button state says the input is not ready, so
        // nothing is logged or sent.
        if (!AppRating.updateSubmitButtonState(title, et, options)) {
            return;
        }
        StringBuilder comments = new StringBuilder();
        // Null chips and unselected chips are skipped; selected ones are joined with ", " in array
        // order.
        for (TextView chip : options) {
            if (chip != null && chip.isSelected()) {
                if (comments.length() > 0) comments.append(", ");
                comments.append(chip.getText());
            }
        }
        // Only a comment that is not blank after trimming is added, after " | " when any chip text
        // came first.
        if (et != null && et.getText() != null && !et.getText().toString().trim().isEmpty()) {
            if (comments.length() > 0) comments.append(" | ");
            comments.append(et.getText().toString().trim());
        }
        // For example, chips "Slow" and "Crashes" plus comment " bad ui " give "feedback: Slow,
        // Crashes | bad ui".
        StringBuilder feedback = new StringBuilder("feedback: ").append(comments);
        int rateType = this.rateType;
        // Only rate type 0 gets the call id appended, an empty one when it is null, e.g.
        // "feedback: Slow + call_id: c1".
        if (rateType == 0) {
            feedback.append(" + call_id: ");
            feedback.append(this.callId != null ? this.callId : "");
        }
        final String fb = feedback.toString();
        // Set before dismiss so that a dismiss listener sharing this flag sees the submission and
        // skips its own dismiss event.
        submitted.set(true);
        rating.logFunnelEvent("feedback_submit|rate_type=".concat(AppRating.rateTypeRecordedInFirebase(rateType)));
        dialog.dismiss();
        Activity activity = this.activity;
        if (!fb.isEmpty() && serverFlag > 0) {
            // A missing email is sent as an empty string rather than null.
            UserInfo ui = UserInfo.instance;
            String email = ui.getUserEmail();
            if (email == null) email = "";
            ServerSideApi.sendFeedback(activity, email, fb);
        }
        rating.showThankYouDialog(activity, "feedback|rate_type=".concat(AppRating.rateTypeRecordedInFirebase(rateType)), null);
    }
}
