package com.pelrenor.app.views;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppleAuthManager;
import app.callbacks.ToolbarHelper;

/**
 * Auto-reply editor shared by calls (AutoReplyCall) and texts (AutoReplyText): a switch and the
 * message. Saving stores the message under the keys UserInfo fills from the server settings
 * ("auto_reply_message_to_&lt;kind&gt;", "auto_reply_&lt;kind&gt;_active") and sends it to the
 * server; an empty message turns the auto reply off.
 */
public abstract class AutoReply extends TrackableActivity {
    public static final int REQUEST_AUTO_REPLY = 0;

    public boolean autoReplyEnabled;
    public SwitchCompat autoReplySwitch;
    public EditText messageText;

    /** "call" or "text": the server's mode and the middle of the preference keys. */
    public abstract String kind();

    public abstract int titleRes();

    /** The ViewClickDispatcher id of this screen's save button. */
    public abstract int saveActionId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_reply);
        ToolbarHelper.setToolbarTitles(this, titleRes(), R.string.back, null);
        messageText = findViewById(R.id.auto_reply_content);
        autoReplySwitch = findViewById(R.id.auto_reply_switch);
        AppleAuthManager prefs = AppleAuthManager.getPrefsInstance();
        autoReplyEnabled = prefs.getBoolean2("auto_reply_" + kind() + "_active");
        messageText.setText(prefs.getString2("auto_reply_message_to_" + kind()));
        autoReplySwitch.setChecked(autoReplyEnabled);
        findViewById(R.id.input_box).setVisibility(autoReplyEnabled ? android.view.View.VISIBLE : android.view.View.GONE);
        autoReplySwitch.setOnCheckedChangeListener(new AutoReplyToggleListener(this, messageText, "call".equals(kind()) ? 0 : 1));
        findViewById(R.id.save_button).setOnClickListener(new ViewClickDispatcher(this, saveActionId()));
    }

    /** Flips the switch, as a tap on the switch itself does. */
    public void onAutoReplyClicked() {
        autoReplySwitch.setChecked(!autoReplySwitch.isChecked());
    }

    public void onAutoReplyEnabled(EditText text) {
        text.requestFocus();
    }

    /** Turning the switch off takes effect at once: the message is cleared on the server too. */
    public void onAutoReplyDisabled() {
        store("");
    }

    /** The save button: an empty message while the switch is on is not saved. */
    public void saveAutoReply() {
        String message = autoReplyEnabled ? messageText.getText().toString().trim() : "";
        if (autoReplyEnabled && message.isEmpty()) {
            messageText.requestFocus();
            return;
        }
        store(message);
        finish();
    }

    public void store(String message) {
        AppleAuthManager prefs = AppleAuthManager.getPrefsInstance();
        prefs.putString2("auto_reply_message_to_" + kind(), message);
        prefs.putBoolean2("auto_reply_" + kind() + "_active", !message.isEmpty());
        AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.setAutoReply, kind());
        ServerSideApi.enqueue(ServerSideApi.service.setAutoReply(ServerSideApi.API_TOKEN, ServerSideApi.CHANNEL,
                UserInfo.instance.getDeviceId(), UserInfo.getUserToken(), kind(), UserInfo.getUserNumber(),
                UserInfo.getSelectedNumber(), UserInfo.getAccountId(), message), "setAutoReply", null);
    }
}
