package actions;

import com.pelrenor.app.feature_sign_in.UnifiedAccountPasswordActivity;

/**
 * A step run on the main thread for a screen, chosen by kind:
 * 4 the password reset succeeded: the account screen signs in with the new password.
 */
public final class ActivityAction implements Runnable {
    public final Object target;
    public final int kind;

    public ActivityAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                ((UnifiedAccountPasswordActivity) target).onAccountEvent("reset_password_success");
        }
    }
}
