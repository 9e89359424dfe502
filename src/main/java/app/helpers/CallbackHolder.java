package app.helpers;

import android.app.Activity;

/**
 * The screen a background result is delivered to.
 */
public final class CallbackHolder {
    public final Activity activity;

    public CallbackHolder(Activity activity) {
        this.activity = activity;
    }
}
