package holders;

import android.app.Activity;

/** Holds the activity a dialog or callback acts on. */
public class ActivityHolder {
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
