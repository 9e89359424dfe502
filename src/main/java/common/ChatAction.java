package common;

import android.app.Activity;

import app.callbacks.ContactUtils;

import events.EventListener2;

/** Kind 2: the button of the "grant permission" message opens the app's permission settings. */
public final class ChatAction implements EventListener2 {
    public final Activity activity;
    public final int kind;

    public ChatAction(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onEvent(String event) {
        ContactUtils.openPermissionSettings(activity);
    }
}
