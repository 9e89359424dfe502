package app.tasks4;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Scans an activity's views to track clicks on them; holds the activity weakly. */
public final class ViewTreeScanner {
    public final WeakReference<Activity> activityRef;

    public ViewTreeScanner(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
