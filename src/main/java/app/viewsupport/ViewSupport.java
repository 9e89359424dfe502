package app.viewsupport;

import android.view.View;

import java.util.WeakHashMap;

/** Views the app set window-insets handling on, held weakly (main thread only). */
public final class ViewSupport {
    public static final WeakHashMap<View, Boolean> viewMap = new WeakHashMap<>();

    private ViewSupport() {}
}
