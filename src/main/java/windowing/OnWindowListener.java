package windowing;

import android.view.Window;

/**
 * System bar control for API 35+; the insets controller handles it as on API 30.
 */
public class OnWindowListener extends OnPlanChangedListener {
    public OnWindowListener(Window window, Object helper) {
        super(window, helper);
    }
}
