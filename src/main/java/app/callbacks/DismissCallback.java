/*
 * Dismiss listener that dispatches on kind to the cleanup each dialog needs, casting the shared
 * target to the type that kind expects. Some kinds stop an animation or clear an activity's
 * reference to its dialog, and others run a stored runnable. One kind sends the user to a welcome
 * screen when no suggested email is found. Kind 1 alone is built by the second constructor, which
 * pairs an AtomicBoolean flag with a task.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.pelrenor.app.feature_sign_in.UseCaseRecallLoginActivity;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.VerifyCodeChannelActivity;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.secure_my_channels.SecureMyChannelsActivity;
import com.pelrenor.app.models.UserInfo;

import app.ads2.AdStreakSession;
import app.callbacks4.ChatActionRunnable;
import app.callbacks5.ResultHolder;
import modelasset.DelayedInitTask;
import solneto.SolneToTask;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DismissCallback implements DialogInterface.OnDismissListener {

    /**
     * Chooses the branch in onDismiss; any value not matched by cases 0 to 10 falls to the
     * ad-streak branch.
     */
    public final int kind;
    /**
     * Its type depends on kind, and a mismatch throws ClassCastException when the dialog is
     * dismissed.
     */
    public final Object target;
    /** Kind 1 only: run on a dismissal that no button flagged. */
    public final DelayedInitTask task;

    /**
     * Leaves task null, so this constructor must not be given kind 1, whose branch would then
     * throw on task.run().
     */
    public DismissCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
        this.task = null;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0:
                ImageView targetView = (ImageView) target;
                // A null view is skipped, and only an Animatable drawable is stopped, so the
                // animation does not keep running after the dialog closes.
                if (targetView != null) {
                    Drawable drawable = targetView.getDrawable();
                    if (drawable instanceof Animatable) {
                        ((Animatable) drawable).stop();
                    }
                }
                break;
            case 1:
                // The buttons set the flag before they dismiss, so only a plain dismissal runs the
                // task.
                if (!((AtomicBoolean) target).get()) {
                    task.run();
                }
                break;
            case 2:
                ((ChatActionRunnable) target).run();
                break;
            case 3:
                ((SolneToTask) target).run();
                break;
            case 4:
                ((SequentialRunnable) target).run();
                break;
            case 5:
                UseCaseRecallLoginActivity activity = (UseCaseRecallLoginActivity) target;
                UserInfo userInfo = UserInfo.instance;
                // When the activity is reported invalid, nothing happens.
                if (!AppUtils.isActivityInvalid(activity)) {
                    boolean isTempAccount = UserInfo.isTempAccountNumber();
                    String email = userInfo.getUserEmail();
                    String registrationId = UserInfo.getUserNumber();
                    // An empty result from filterSuggestedEmail counts as having no email, and
                    // only in that case is the welcome stay-on screen opened.
                    boolean hasEmail = !AppDialogs.filterSuggestedEmail(email, registrationId, isTempAccount).isEmpty();
                    if (!hasEmail) {
                        Navigator.openWelcomeStayOn(activity);
                    }
                }
                break;
            case 6:
                ((UiActionRunnable) target).run();
                break;
            case 7:
                VerifyCodeChannelActivity activity3 = (VerifyCodeChannelActivity) target;
                // Clearing the field drops the activity's hold on the closed dialog.
                activity3.activeDialog = null;
                break;
            case 8:
                SecureMyChannelsActivity activity7 = (SecureMyChannelsActivity) target;
                activity7.activeDialog = null;
                break;
            case 9:
                com.google.firebase.messaging.l_2 reminder = (com.google.firebase.messaging.l_2) target;
                // When b_3 is false, the dismissal is logged as reminder_dialog_dismiss with back.
                // Afterwards b_3 is reset to false in every case.
                if (!reminder.b_3) {
                    reminder.F("reminder_dialog_dismiss", "back");
                }
                reminder.b_3 = false;
                // Both holder links are cleared, so the holder no longer points at the closed
                // dialog or its owner.
                ResultHolder holder = (ResultHolder) reminder.e;
                holder.dialog = null;
                holder.owner = null;
                break;
            case 10:
                com.vungle.ads.internal.presenter.w_2.a((com.vungle.ads.internal.presenter.w_2) target, dialog);
                break;
            default:
                AdStreakSession session = (AdStreakSession) target;
                // The dialog slot is cleared, state is set to 3 and the next dialog is shown only
                // when the session may continue.
                if(session.canProceed()) {
                    session.dialog = null;
                    session.state = 3;
                    session.showDialog();
                }
                break;
        }
    }

    /**
     * The only way to build kind 1. The flag becomes the target checked on dismissal, and config
     * is the task run while that flag is still false.
     */
    public DismissCallback(AtomicBoolean target, DelayedInitTask config) {
        this.kind = 1;
        this.target = target;
        this.task = config;
    }
}
