/*
 * Edits the do-not-disturb auto-reply text: the stored preference fills the EditText on create,
 * back and save each get a DoNotDisturbAutoReplyClickListener, and saveAutoReply writes the text
 * back under the same key and closes the screen.
 */
package com.pelrenor.app.views;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.ndroid.CoolButton;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppleAuthManager;
import app.callbacks.ToolbarHelper;
import util.Strings;

public class DoNotDisturbAutoReply extends TrackableActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * The text as loaded on create; saving does not update it.
     */
    public String savedMessage;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_do_not_disturb_auto_reply);
        TextView leftToolbar = findViewById(R.id.toolbar_left);
        ToolbarHelper.setBackTitle(this, R.string.do_not_disturb_auto_reply);
        leftToolbar.setOnClickListener(new DoNotDisturbAutoReplyClickListener(this, 1));
        savedMessage = AppleAuthManager.getPrefsInstance().getString2("do_not_disturb_auto_reply_message");
        EditText autoReplyContent = findViewById(R.id.auto_reply_content);
        autoReplyContent.setText(savedMessage);
        ((CoolButton) findViewById(R.id.save_button)).setOnClickListener(new DoNotDisturbAutoReplyClickListener(this, 0));
    }

    public final void saveAutoReply() {
        String autoReplyContent = ((EditText) findViewById(R.id.auto_reply_content)).getText().toString();
        // Stored as typed, empty included, with no length check; DoNotDisturb reads this key again
        // in loadSettings on resume and previews at most its first 20 characters.
        AppleAuthManager.getPrefsInstance().putString2("do_not_disturb_auto_reply_message", autoReplyContent);
        AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.saveDoNotDisturbAutoReplyMesage, "save");
        finish();
    }
}
