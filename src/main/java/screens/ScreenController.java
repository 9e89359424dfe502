package screens;

import android.os.Handler;
import android.os.Looper;

/** Drives a screen; work for the screen runs on the main thread. */
public class ScreenController {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean hooksCompleted;

    public static void runOnUi(ScreenController controller, Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            controller.handler.post(action);
        }
    }
}
