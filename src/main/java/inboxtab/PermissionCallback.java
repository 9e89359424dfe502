package inboxtab;

import app.callbacks.ContactUtils;

/**
 * The answer to a permission the inbox asked for; kind 0 is the notification permission. Nothing is
 * done with it here: the inbox shows or hides its enable-notifications bar from the permission
 * itself on every resume.
 */
public final class PermissionCallback implements ContactUtils.PermissionCallback {
    public final int kind;

    public PermissionCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(boolean granted, Throwable error) {
    }
}
