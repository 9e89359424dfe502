package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;

import app.loading.LoadingDialogBinding;

/** A loading dialog showing the app's logo; onDismiss runs when it closes. */
public final class ProgressLogoDialog extends Dialog {
    public final LoadingDialogBinding binding;
    public final Drawable logoDrawable;

    public ProgressLogoDialog(Activity activity, Runnable onDismiss) {
        super(activity);
        this.binding = LoadingDialogBinding.inflate(activity.getLayoutInflater());
        this.logoDrawable = activity.getPackageManager().getApplicationIcon(activity.getApplicationInfo());
        if (onDismiss != null) {
            setOnDismissListener(dialog -> onDismiss.run());
        }
    }
}
