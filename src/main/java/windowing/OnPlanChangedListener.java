package windowing;

import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

/**
 * System bar control for API 30+, through the window's insets controller.
 */
public class OnPlanChangedListener extends OnDialogActionListener {
    public OnPlanChangedListener(Window window, Object helper) {
        super(window, helper);
    }

    @Override
    public void setAppearanceLightStatusBars(boolean light) {
        WindowInsetsController controller = window.getInsetsController();
        int mask = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        controller.setSystemBarsAppearance(light ? mask : 0, mask);
    }

    @Override
    public void setAppearanceLightNavigationBars(boolean light) {
        WindowInsetsController controller = window.getInsetsController();
        int mask = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
        controller.setSystemBarsAppearance(light ? mask : 0, mask);
    }

    @Override
    public void hideSystemBars() {
        window.getInsetsController().hide(WindowInsets.Type.systemBars());
    }

    @Override
    public void showSystemBars() {
        window.getInsetsController().show(WindowInsets.Type.systemBars());
    }
}
