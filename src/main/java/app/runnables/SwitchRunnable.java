package app.runnables;

import android.app.Dialog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The interstitial flow's runnables, one case per kind:
 * 16 runs b once, guarded by the AtomicBoolean a (the single finish shared by every exit path);
 * 17 closes the loading dialog a (when it still shows), then runs b;
 * 18 marks the AtomicBoolean a as failed and runs b, only the first time.
 */
public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;

    public SwitchRunnable(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        switch (kind) {
            case 16:
            case 18:
                if (((AtomicBoolean) a).compareAndSet(false, true) && b != null) {
                    ((Runnable) b).run();
                }
                return;
            case 17: {
                Dialog dialog = (Dialog) a;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (b != null) {
                    ((Runnable) b).run();
                }
                return;
            }
            default:
                return;
        }
    }
}
