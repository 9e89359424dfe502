package common;

import android.app.Activity;

import app.callbacks.ContactUtils;

/** Asks for contact access (read and write); a grant runs the callback. */
public final class Permissions {
    private Permissions() {
    }

    public static void request(Activity activity, Object callback) {
        ContactUtils.requestPermissions(activity,
                new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"}, callback);
    }
}
