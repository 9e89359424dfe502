package app.lifecycle;

import android.app.Dialog;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Watches the screen behind a dialog, one case per kind:
 * 2 the screen is destroyed while the ad loading dialog shows: closes it and runs the finish
 *   runnable, so the waiting caller goes on.
 */
public final class DialogLifecycleObserver implements DefaultLifecycleObserver {
    public final int kind;
    public final Dialog dialog;
    public final Runnable onGone;

    public DialogLifecycleObserver(int kind, Dialog dialog, Runnable onGone) {
        this.kind = kind;
        this.dialog = dialog;
        this.onGone = onGone;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
        if (kind == 2) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (onGone != null) {
                onGone.run();
            }
        }
    }
}
