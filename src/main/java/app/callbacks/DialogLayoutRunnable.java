/*
 * Runs deferred layout work on a dialog. Both modes pad the content view through AppDialogs. Mode
 * 0 then lets AppDialogs size the window, while any other mode sets a width scaled by a resource
 * value, wraps the height and centres the window.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pelrenor.app.R;

/**
 * Applies padding and window size to a dialog.
 */
public final class DialogLayoutRunnable implements Runnable {

    public final View view;
    public final Dialog dialog;

    public final int mode;

    public DialogLayoutRunnable(View view, Dialog dialog, int mode) {
        this.mode = mode;
        this.view = view;
        this.dialog = dialog;
    }

    /**
     * Apply dialog padding to the content view.
     */
    private static void applyPadding(View content) {
        AppDialogs.applyDialogPadding(content);
    }

    /**
     * Size the dialog window.
     */
    private static void applyWindowSize(Dialog dialog) {
        AppDialogs.sizeDialogWindow(dialog);
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0 -> {
                View content = view;
                applyPadding(content);
                applyWindowSize(dialog);
            }
            default -> {
                applyPadding(view);

                Window window = dialog.getWindow();
                // Without a window only the padding is applied.
                if (window != null) {
                    Context context = view.getContext();
                    TypedValue scaleValue = new TypedValue();
                    // The scale is read with resolveRefs true and taken with getFloat, so the
                    // resource must hold a float. With a dialog width of 1000 px and a scale of
                    // 0.9, the window becomes 900 px wide.
                    context.getResources().getValue(R.integer.enable_channel_dialog_width_scale, scaleValue, true);
                    float scale = scaleValue.getFloat();
                    int width = Math.round(AppDialogs.dialogWidthPixels(view.getContext()) * scale);
                    window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

                    // The attributes are written back through setAttributes so the CENTER gravity
                    // takes effect.
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.gravity = Gravity.CENTER;
                    window.setAttributes(params);
                }
            }
        }
    }
}
