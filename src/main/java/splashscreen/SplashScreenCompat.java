package splashscreen;

import android.app.Activity;

import splash.Column;

/**
 * The splash screen on API 31 and higher, where the platform draws the splash window itself;
 * holding it on screen works as in {@link Column}.
 */
public class SplashScreenCompat extends Column {
    public SplashScreenCompat(Activity activity) {
        super(activity);
    }
}
