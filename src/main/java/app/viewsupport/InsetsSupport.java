package app.viewsupport;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

/** Sets how a view takes the window insets. */
public final class InsetsSupport {
    private InsetsSupport() {}

    public static void setInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        if (view == null) {
            return;
        }
        ViewSupport.viewMap.put(view, Boolean.TRUE);
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}
