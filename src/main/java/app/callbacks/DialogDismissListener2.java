/*
 * Dismiss listener that runs one of several follow-up actions picked by mode, with first and
 * second holding the two objects that action needs. In mode 0 an ad step runs unless the reward
 * dialog is pending dismissal. In modes 1 and 2 a deferred action or task runs at most once,
 * guarded by a shared AtomicBoolean. Mode 3 clears an activity's dialog reference, mode 4 hands an
 * account number to a consumer, and mode 5 removes a lifecycle observer. By default a Runnable
 * runs if the activity is still valid.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import app.ads2.AdStepRunnable;

import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.choose_channels.WelcomeChooseChannelsActivity;
import com.pelrenor.app.views.ActionConsumer;
import com.pelrenor.app.views.RunnableTask;

import app.lines.AccountNumber;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DialogDismissListener2 implements DialogInterface.OnDismissListener {
    public final int mode;
    /**
     * Their types depend on mode and are cast back in onDismiss, so a mismatched pair throws
     * ClassCastException there.
     */
    public final Object first, second;

    public DialogDismissListener2(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    public final void onDismiss(DialogInterface dialog) {
        switch (this.mode) {
            case 0: {
                ConsecutiveAdRewardDialog dlg = (ConsecutiveAdRewardDialog) this.first;
                AdStepRunnable ad = (AdStepRunnable) this.second;
                // When pendingDismiss is set, dismissal does not start the ad step.
                if (!dlg.pendingDismiss) {
                    ad.run();
                }
                return;
            }
            case 1: {
                AtomicBoolean tag = (AtomicBoolean) this.first;
                DeferredAction2 def = (DeferredAction2) this.second;
                // compareAndSet lets only the first path to set this shared flag run the action.
                // If another listener sharing it has already fired, dismissal does nothing.
                if (tag.compareAndSet(false, true)) {
                    def.run();
                }
                return;
            }
            case 2: {
                AtomicBoolean flag = (AtomicBoolean) this.first;
                RunnableTask task = (RunnableTask) this.second;
                if (flag.compareAndSet(false, true)) {
                    task.run();
                }
                return;
            }
            case 3: {
                WelcomeChooseChannelsActivity ac = (WelcomeChooseChannelsActivity) this.first;
                Dialog d = (Dialog) this.second;
                // dialog is cleared only while it still refers to this dialog, so a newer
                // dialog assigned meanwhile is kept.
                if (ac.dialog == d) {
                    ac.dialog = null;
                }
                return;
            }
            case 4: {
                ((ActionConsumer) this.first).accept((AccountNumber) this.second);
                return;
            }
            case 5: {
                androidx.lifecycle.LifecycleOwner owner = (androidx.lifecycle.LifecycleOwner) this.first;
                androidx.lifecycle.LifecycleObserver obs = (androidx.lifecycle.LifecycleObserver) this.second;
                // The observer is removed when the dialog goes away, so it gets no further
                // lifecycle events from the owner.
                owner.getLifecycle().removeObserver(obs);
                return;
            }
            default: {
                Activity act = (Activity) this.first;
                Runnable r = (Runnable) this.second;
                if (AppUtils.isActivityInvalid(act)) {
                    return;
                }
                // A null runnable is allowed and simply means nothing runs.
                if (r != null) {
                    r.run();
                }
            }
        }
    }
}
