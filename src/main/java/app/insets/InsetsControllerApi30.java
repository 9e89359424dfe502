package app.insets;

import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

/** Shows and hides the soft keyboard of a view's window with the API 30 insets controller. */
public final class InsetsControllerApi30 {
    public final int kind;
    public View view;

    public InsetsControllerApi30(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    public void show() {
        WindowInsetsController controller = view == null ? null : view.getWindowInsetsController();
        if (controller != null) {
            controller.show(WindowInsets.Type.ime());
        }
    }

    public void hide() {
        WindowInsetsController controller = view == null ? null : view.getWindowInsetsController();
        if (controller != null) {
            controller.hide(WindowInsets.Type.ime());
        }
    }
}
