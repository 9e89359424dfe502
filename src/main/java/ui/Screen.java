package ui;

import android.content.Context;

/**
 * The survey tracker's hold on the app: the context its request payload, result sink and logger
 * are built from.
 */
public final class Screen {
    public final Context context;

    public Screen(Context context) {
        this.context = context;
    }
}
