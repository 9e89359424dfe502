/*
 * Handles three buttons on the voicemail message screen, chosen by mode: an info button explaining
 * the waiting time, a save button that applies the chosen message type, and a playback toggle.
 */
package com.pelrenor.app.views;

import android.view.View;

import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;

import java.util.ArrayList;

public final class VoicemailClickListener implements View.OnClickListener {
    public final int mode;
    public final VoicemailMessage message;

    public VoicemailClickListener(VoicemailMessage voicemailMessage, int i) {
        this.mode = i;
        this.message = voicemailMessage;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        VoicemailMessage voicemailMessage = this.message;
        switch (i) {
            case 0:
                ArrayList arrayList = VoicemailMessage.messageTypes;
                String string = voicemailMessage.getString(R.string.voicemail_waiting_time);
                Object[] objArr = new Object[1];
                UserInfo instance = UserInfo.instance;
                instance.getClass();
                // The waiting seconds are converted to a string and passed as the format argument
                // of the description text.
                objArr[0] = "" + UserInfo.getVoicemailWaitingSeconds();
                AppDialogs.showErrorDialog(string, voicemailMessage, voicemailMessage.getString(R.string.voicemail_waiting_time_description, objArr), voicemailMessage.getString(R.string.okay_got_it));
                return;
            case 1:
                ArrayList arrayList2 = VoicemailMessage.messageTypes;
                AppUtils.disableForSecond(view);
                // Text is saved right away. Audio asks for confirmation unless Audio is already
                // stored, and any other type just closes the screen. getClass throws if the type
                // is null.
                String str = voicemailMessage.messageType;
                str.getClass();
                if (!str.equals("Text")) {
                    if (!str.equals("Audio")) {
                        voicemailMessage.finish();
                        return;
                    }
                    UserInfo instance2 = UserInfo.instance;
                    instance2.getClass();
                    // Only a change to Audio shows the two-button dialog, with
                    // VoicemailMessageRunnable in mode 1 for the yes button and null for the other
                    // action. This branch does not finish the screen itself.
                    if (!UserInfo.getVoicemailMessageType().equals("Audio")) {
                        AppDialogs.showTwoButtonDialog(voicemailMessage, voicemailMessage.getString(R.string.setting_auto_reply_popup_window_title), voicemailMessage.getString(R.string.setting_auto_reply_popup_window_text), voicemailMessage.getString(R.string.setting_auto_reply_yes), voicemailMessage.getString(R.string.setting_auto_reply_no), new VoicemailMessageRunnable(voicemailMessage, 1), null);
                        return;
                    } else {
                        voicemailMessage.finish();
                        return;
                    }
                } else {
                    voicemailMessage.saveMessageType("Text");
                    voicemailMessage.finish();
                    return;
                }
            default:
                ArrayList arrayList3 = VoicemailMessage.messageTypes;
                // A null player marks a toggle from the button, while the completion listener
                // passes its own finished player.
                voicemailMessage.togglePlayback(null);
                return;
        }
    }
}
