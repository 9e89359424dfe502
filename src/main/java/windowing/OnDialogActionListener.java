package windowing;

import android.view.View;
import android.view.Window;

/**
 * System bar control for API 26-29: adds the light navigation bar flag.
 */
public class OnDialogActionListener extends OnCommonListener {
    public OnDialogActionListener(Window window, Object helper) {
        super(window, helper);
    }

    @SuppressWarnings("deprecation")
    public void setAppearanceLightNavigationBars(boolean light) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }
}
