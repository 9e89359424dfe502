package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.pelrenor.app.R;

import app.ads2.ValueCallback2;
import app.binding2.CheckInDialogBinding;

/**
 * Receives the balance refreshed after a rewarded ad. A reward shown as pending is shown as credited
 * once the new balance is accepted; then onBalance runs.
 */
public final class RewardPointsCallback implements ValueCallback2 {
    public final Activity activity;
    public final Runnable onBalance;
    public final boolean pending;
    public final Dialog dialog;
    public final CheckInDialogBinding binding;

    public RewardPointsCallback(Activity activity, Runnable onBalance, boolean pending, Dialog dialog,
            CheckInDialogBinding binding) {
        this.activity = activity;
        this.onBalance = onBalance;
        this.pending = pending;
        this.dialog = dialog;
        this.binding = binding;
    }

    @Override
    public void onResult(double value, boolean available) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        if (pending && available && dialog.isShowing()) {
            ((TextView) binding.messageView).setText(R.string.rewarded_ad_completed_message);
        }
        if (onBalance != null) {
            onBalance.run();
        }
    }
}
