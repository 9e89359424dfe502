package com.pelrenor.app.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.DialogActionRunnable;

import com.pelrenor.app.R;
import com.pelrenor.app.models.MobileNumber;

/**
 * Local broadcasts a visible screen reacts to (registered in TrackableActivity.onStart).
 * Kind 0, ACTION_FORCE_SIGN_OUT: the session ended, so the log-in-again dialog is shown.
 * Kind 1, ACTION_REMINDER_DUE_POPUP: a chat reminder is due; its dialog opens that chat.
 */
public final class ActionReceiver extends BroadcastReceiver {
    public final TrackableActivity activity;
    public final int kind;

    public ActionReceiver(TrackableActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppUtils.isActivityInvalid(activity)) return;
        if (kind == 0) {
            AppDialogs.showLogoutDialog(activity, new DialogActionRunnable(activity, 2));
            return;
        }
        String action = intent.getStringExtra("EXTRA_REMINDER_DUE_ACTION");
        String number = intent.getStringExtra("EXTRA_REMINDER_DUE_OTHER_NUMBER");
        if (number == null) number = "";
        int labelRes = "CallBack".equals(action) ? R.string.reminder_due_popup_action_call_back
                : "SendText".equals(action) ? R.string.reminder_due_popup_action_send_text
                : R.string.reminder_due_popup_action_follow_up;
        String label = activity.getString(labelRes);
        String body = activity.getString(R.string.reminder_due_popup_body, label,
                number.isEmpty() ? "" : new MobileNumber(number).displayName);
        String peer = number;
        AppDialogs.showTwoButtonDialog(activity,
                activity.getString(R.string.chat_reminder_notification_title_time, label), body,
                activity.getString(android.R.string.ok), activity.getString(android.R.string.cancel),
                () -> {
                    if (!peer.isEmpty()) activity.openChat(peer);
                }, null);
    }
}
