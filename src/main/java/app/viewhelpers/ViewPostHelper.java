package app.viewhelpers;

import android.view.View;

/** Runs a task after the view's next layout pass. */
public final class ViewPostHelper {
    private ViewPostHelper() {
    }

    /** A null view runs nothing. */
    public static void post(View view, Runnable task) {
        if (view != null) {
            view.post(task);
        }
    }
}
