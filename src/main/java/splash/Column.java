package splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import app.launch.LaunchCallback;

/**
 * The splash screen of a screen that starts the app (API levels below 31): the starting window
 * shows the theme's window background, and while the keep-on-screen condition answers true the
 * screen's first frame is held back, so the splash stays up (until the screen finishes).
 */
public class Column {
    public final Activity activity;
    public LaunchCallback keepOnScreenCondition;

    public Column(Activity activity) {
        this.activity = activity;
    }

    /** Called before super.onCreate; the splash itself comes from the starting window. */
    public void install() {
    }

    public void setKeepOnScreenCondition(LaunchCallback condition) {
        keepOnScreenCondition = condition;
        final View content = activity.getWindow().getDecorView();
        content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!activity.isFinishing() && keepOnScreenCondition.shouldShowBack()) {
                    return false;
                }
                content.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }
}
