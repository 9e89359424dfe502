package com.pelrenor.app.views;

import app.callbacks.AppConstants;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrenor.app.R;
import com.pelrenor.app.models.GreetingAudioRecorder;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.ContactUtils;
import app.callbacks.AppleAuthManager;
import dispatch.ToggleCallback;

import java.io.File;

/**
 * One listener serves three screens. The activity passed in must match the type, or the cast below
 * throws ClassCastException.
 */
public final class ToggleSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final int type;
    public final TrackableActivity activity;

    public ToggleSwitchListener(TrackableActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Type 0 is DoNotDisturb, 1 is GreetingSetting, and any other value falls through to
        // VirtualReceptionist.
        switch (this.type) {
            case 0:
                DoNotDisturb dndActivity = (DoNotDisturb) (this.activity);
                // Set on every toggle, in either direction.
                dndActivity.scheduleChanged = true;
                String label = isChecked ? "switch on" : "switch off";
                AnalyticsLogger logger = AnalyticsLogger.getInstance();
                AnalyticsComponent screen = dndActivity.getScreen();
                AnalyticsEvent event = AnalyticsEvent.switchDoNotDisturb;
                logger.logEventWithLabel(screen, event, label);
                dndActivity.active = isChecked;
                // The schedule rows follow the switch, so they hide as soon as it is turned off.
                dndActivity.setScheduleRowsVisible(dndActivity.active);
                if (isChecked) {
                    AppleAuthManager.getPrefsInstance().putBoolean2("do_not_disturb_active", Boolean.TRUE);
                } else {
                    AppleAuthManager.getPrefsInstance().putBoolean2("do_not_disturb_active", Boolean.FALSE);
                    // Turning off also clears the stored auto-reply message to an empty string.
                    AppleAuthManager.getPrefsInstance().putString2("do_not_disturb_auto_reply_message", "");
                }

                return;

            case 1:
                GreetingSetting greetingActivity = (GreetingSetting) (this.activity);
                label = isChecked ? "switch on" : "switch off";
                logger = AnalyticsLogger.getInstance();
                screen = greetingActivity.getScreen();
                event = AnalyticsEvent.clickGreetingSwitch;
                logger.logEventWithLabel(screen, event, label);
                if (isChecked) {
                    greetingActivity.<LinearLayout>findViewById(R.id.record_container).setVisibility(View.VISIBLE);
                } else {
                    greetingActivity.<LinearLayout>findViewById(R.id.record_container).setVisibility(View.GONE);
                    AppleAuthManager.getPrefsInstance().putBoolean2("has_greeting", false);
                    GreetingAudioRecorder recorder = greetingActivity.greetingRecorder;
                    AppCompatActivity recorderActivity = recorder.activity;
                    // getFile can return null, which the check below guards against.
                    File greetingFile = ContactUtils.getAudioFile(recorderActivity, recorder.itemName, "audios");
                    // Reset the recording controls once the stored greeting file is gone
                    if (greetingFile != null && greetingFile.delete()) {
                        recorder.audioPath = "";
                        recorder.playButton.setVisibility(View.GONE);
                        recorderActivity.findViewById(R.id.blank_between_two_buttons).setVisibility(View.GONE);
                        recorder.recordButton.setText(R.string.setting_greeting_record_button);
                        recorder.lengthLabel.setVisibility(View.GONE);
                    }
                    // These writes run even when the delete fails, so the stored state says there
                    // is no greeting either way.
                    AppleAuthManager.getPrefsInstance().putBoolean2("has_greeting", false);
                    AppleAuthManager.getPrefsInstance().putString2("greeting_file_length", "");
                    GreetingAudioRecorder currentRecorder = greetingActivity.greetingRecorder;
                    // The server gets the recorder's item name and length text as they stand after
                    // the reset above.
                    ServerSideApi.setGreeting(greetingActivity, currentRecorder.itemName, currentRecorder.lengthText, greetingActivity);
                }

                return;
            default:
                VirtualReceptionist vrActivity = (VirtualReceptionist) (this.activity);
                // Both views are shown only while the receptionist is enabled.
                vrActivity.addRootMenuView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                vrActivity.settingsLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // In the order of the request's fields: device, user token, user number, second
                // number, account.
                String deviceId = UserInfo.instance.getDeviceId();
                String accessToken = UserInfo.getUserToken();
                String userNumber = UserInfo.getUserNumber();
                String secondNumber = UserInfo.getSecondNumber();
                String accountId = UserInfo.getAccountId();
                // The server takes "yes" or "no" rather than a boolean.
                String enabledFlag = isChecked ? "yes" : "no";
                ServerSideApi.service.setVirtualReceptionist("API_SECRET_PLACEHOLDER",
                                "android", deviceId, accessToken, userNumber, secondNumber, accountId, enabledFlag)
                        .enqueue(ServerSideApi.createCallback(new ToggleCallback(isChecked, 2), "setVirtualReceptionist"));
        }
    }
}
