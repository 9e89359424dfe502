/*
 * Exposes the new-message screen to a verification view. It hands out the activity, its verify
 * banner, its input field and its phone number as the channel. It also logs labelled user actions,
 * and it refreshes by sending a preset message.
 */
package app.callbacks4;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import app.binding.NewMessageBinding;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_sms.NewMessageNew;
import com.pelrenor.app.views.TrackableActivity;

public final class NewMessageVerifyHost implements VerificationView {
    public final NewMessageNew host;

    public NewMessageVerifyHost(NewMessageNew host) {
        this.host = host;
    }

    @Override
    public void refresh() {
        boolean debug = NewMessageNew.isShowing;
        host.sendPresetMessage("How are you?", false, false, true);
    }

    @Override
    public void logEvent(String str) {
        // The label goes through clip500 before it is logged.
        TrackableActivity.analytics.logEventWithLabel(host.getScreen(), AnalyticsEvent.userAction, AnalyticsLogger.clip500(str));
    }

    @Override
    public String getChannel() {
        String channel = NewMessageNew.phoneNumber;
        // A null number becomes an empty string, so this never returns null.
        return channel == null ? "" : channel;
    }

    @Override
    public EditText getInputField() {
        // Returns null while the screen has no current binding.
        return NewMessageNew.currentBinding(host) == null ? null : (EditText) ((NewMessageBinding) NewMessageNew.viewBinding(host)).composer.inputField;
    }

    @Override
    public Activity getActivity() {
        return host;
    }

    @Override
    public View getRootView() {
        // findViewById returns null when the banner is not in the current layout.
        return host.findViewById(R.id.verify_to_send_banner);
    }
}
