package app.callbacks5;

import app.callbacks.ContactUtils;

import com.pelrenor.app.feature_call.DialPadNew;

/**
 * Answers to runtime permission requests, by kind.
 * 23: READ_CONTACTS asked from the dial pad (first and second are the DialPadNew): once granted,
 *     the dial pad loads the contacts it matches typed numbers against; a refusal changes nothing.
 */
public final class PermissionCallback implements ContactUtils.PermissionCallback {
    public final int kind;
    public final Object first;
    public final Object second;

    public PermissionCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onResult(boolean granted, Throwable error) {
        if (kind == 23 && granted) {
            DialPadNew.syncContacts((DialPadNew) first);
        }
    }
}
