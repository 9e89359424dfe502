package theme;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Window styling shared by the app's screens, applied in onCreate before the layout is inflated:
 * a white status bar with dark icons.
 */
public final class ActivityThemeHelper {
    private ActivityThemeHelper() {
    }

    public static void apply(Activity activity) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.WHITE);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void applyTheme(Activity activity) {
        apply(activity);
    }
}
