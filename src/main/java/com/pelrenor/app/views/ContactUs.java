/*
 * Collects an email address and feedback text, checks both, and sends them with
 * ServerSideApi.sendFeedback before showing a confirmation dialog. The dialog reports back through
 * onEvent with the tag "feedback_sent", which closes the screen. onCreate prefills the email with
 * a suggestion filtered from the stored user email and number, and wires the toolbar send button.
 */
package com.pelrenor.app.views;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppHelpers;
import app.callbacks.ToolbarHelper;
import events.EventListener2;
import com.google.android.material.textfield.TextInputLayout;
import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;

public class ContactUs extends TrackableActivity implements EventListener2 {

    public EditTextAutoClear emailField;
    public EditText feedbackContent;
    public TextInputLayout emailLayout;




    /**
     * Submission stops at the first failed check and shows the error on that field; a null field
     * text counts as empty.
     */
    public void contactUsSubmit(View view) {
        AnalyticsLogger tracker = AnalyticsLogger.getInstance();
        tracker.logEvent(getScreen(), AnalyticsEvent.sendContactUs);

        Editable emailAddress = emailField.getText();
        Editable content = feedbackContent.getText();
        String mail = "";
        String feedback = "";
        if (emailAddress != null) {
            mail = emailAddress.toString().trim();
        }
        if (content != null) {
            feedback = content.toString();
        }
        // Old errors are cleared first, so only the current failure is shown.
        emailLayout.setError(null);
        feedbackContent.setError(null);
        // The email is trimmed before validation; the feedback is not, so only a completely empty
        // string is refused.
        if (!AppHelpers.isValidEmail(mail)) {
            emailLayout.setError(getString(R.string.contact_us_enter_correct_email));
            return;
        }
        if (feedback.equals("")) {
            feedbackContent.setError(getString(R.string.contact_us_enter_feedback));
            return;
        }

        ServerSideApi.sendFeedback(this, mail, feedback);
        // This screen is the dialog's listener, with the tag "feedback_sent".
        AppDialogs.showActionDialog(
                this,
                getString(R.string.contact_us_thank_you),
                getString(R.string.contact_us_reply_soon),
                getString(R.string.okay_got_it),
                this, "feedback_sent");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        this.emailLayout = (TextInputLayout) findViewById(R.id.email_input_layout);
        this.feedbackContent = (EditText) findViewById(R.id.feedback_content);
        this.emailField = (EditTextAutoClear) findViewById(R.id.edit_email_address);
        boolean tempAccountNumber = UserInfo.isTempAccountNumber();
        String suggestedEmail = AppDialogs.filterSuggestedEmail(UserInfo.instance.getUserEmail(), UserInfo.getUserNumber(), tempAccountNumber);
        // An empty suggestion leaves the field untouched.
        if (!suggestedEmail.isEmpty()) {
            emailField.setText(suggestedEmail);
        }
        String hint = getString(R.string.contact_us_enter_your_email);
        emailField.setHint(hint);
        final TextView toolbarRight = (TextView) findViewById(R.id.toolbar_right);
        ToolbarHelper.setToolbarTitles(this, R.string.contact_us_title, R.string.back, R.string.contact_us_send);
        toolbarRight.setOnClickListener(new ViewClickDispatcher(this, 9));
    }

    @Override
    public final void onEvent(String eventName) {
        // Other event names are ignored.
        if (eventName.equals("feedback_sent"))
            ContactUs.this.onBackPressed();
    }
}
