package core;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import app.callbacks.AppUtils;

import dialogbinding.DialogAlertBinding;

/** Alert dialogs built on a caller-prepared DialogAlertBinding. */
public final class Dialogs {
    private Dialogs() {
    }

    /**
     * Shows the alert with title, message (hidden when empty) and the action button label; the
     * button closes it and then runs onConfirm, a cancel runs onDismiss. The layout has no icon
     * or second button, so icon and dismissLabel are not shown. A blocking alert can only be left
     * through its button. Returns null when the activity can no longer show dialogs.
     */
    public static Dialog show(Activity activity, int icon, CharSequence title, String message, String confirmLabel,
                              String dismissLabel, Runnable onConfirm, Runnable onDismiss, boolean hideDismiss,
                              boolean blocking, DialogAlertBinding binding) {
        if (AppUtils.isActivityInvalid(activity)) {
            return null;
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(binding.root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCancelable(!blocking);
        if (blocking) {
            dialog.setCanceledOnTouchOutside(false);
        }
        if (title != null) {
            binding.titleText.setText(title);
        }
        if (message != null && !message.isEmpty()) {
            binding.messageText.setText(message);
        } else {
            binding.messageText.setVisibility(View.GONE);
        }
        if (confirmLabel != null) {
            binding.actionButton.setText(confirmLabel);
        }
        binding.actionButton.setOnClickListener((View view) -> {
            dialog.dismiss();
            if (onConfirm != null) {
                onConfirm.run();
            }
        });
        if (onDismiss != null) {
            dialog.setOnCancelListener(d -> onDismiss.run());
        }
        dialog.show();
        return dialog;
    }
}
