/*
 * Keeps the voicemail settings rows and the server in step with the voicemail switch. Every change
 * shows or hides the greeting and state containers. Only when the new state differs from the
 * stored "voice_mail_switch_active" setting does the listener update the local value and enqueue a
 * setVoiceMail request with the wait seconds and "yes" or "no".
 */
package app.inbox;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppleAuthManager;
import app.contacts2.ExceptionFormatter;
import app.coachmark.OnboardingUtils;

import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.network.SetVoiceMailCallback;
import com.pelrenor.app.tabs.SettingsTab;
import com.pelrenor.app.views.VoicemailMessage;

public final class VoicemailSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsTab tab;
    public final View greetingContainer;
    public final View stateContainer;
    public final View messageLayout;

    public VoicemailSwitchListener(SettingsTab tab, View greetingContainer, View stateContainer, LinearLayout messageLayout) {
        this.tab = tab;
        this.greetingContainer = greetingContainer;
        this.stateContainer = stateContainer;
        this.messageLayout = messageLayout;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        UserInfo userInfo = UserInfo.instance;
        // wasOn is the stored value, compared with isChecked so that a state already stored sends
        // no request.
        boolean wasOn = OnboardingUtils.isSettingEnabled(userInfo, "voice_mail_switch_active");
        int containerVisibility = isChecked ? View.VISIBLE : View.GONE;
        greetingContainer.setVisibility(containerVisibility);

        int stateVisibility = isChecked ? View.VISIBLE : View.GONE;
        stateContainer.setVisibility(stateVisibility);

        if (wasOn != isChecked) {
            if (isChecked) {
                UserInfo.enableVoicemailSwitch();
            } else {
                // Turning off clears the stored flag and refreshes the state text from the current
                // voicemail message type. Turning on updates no text here.
                AppleAuthManager.getInstance().putBoolean2("voice_mail_switch_active", Boolean.FALSE);
                TextView stateView = messageLayout.findViewById(R.id.voicemail_message_state);
                String voicemailType = UserInfo.getVoicemailMessageType();
                stateView.setText(VoicemailMessage.messageTypeLabel(tab.getContext(), voicemailType));
            }

            final int waitSeconds = UserInfo.getVoicemailWaitingSeconds();
            // For example, switching off with 20 waiting seconds sends 20 and "no".
            final String enabled = isChecked ? "yes" : "no";

            // Sync state with server side
            try {
                String deviceId = userInfo.getDeviceId();
                String userToken = UserInfo.getUserToken();
                String userNumber = UserInfo.getUserNumber();
                String secondNumber = UserInfo.getSelectedNumber();
                String accountId = UserInfo.getAccountId();
                ServerSideApi.service.setVoiceMail("YOUR_API_SECRET", "android", deviceId, userToken, userNumber,
                        secondNumber, accountId, waitSeconds, enabled).enqueue(new SetVoiceMailCallback(waitSeconds, enabled));
            } catch (Exception e) {
                // A failure while building or enqueuing the request is reported to analytics with
                // a "set_voice_mail_5_" prefix and is not rethrown. The local setting stays
                // changed.
                String report = ExceptionFormatter.format(e, new StringBuilder("set_voice_mail_5_"));
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API,
                        AnalyticsEvent.reportException, report);
            }
        }
    }
}
