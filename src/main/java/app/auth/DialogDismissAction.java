package app.auth;

import android.app.Activity;

import app.auth.flow.AuthEvent;
import app.auth.flow.SignInDialogs;

import java.util.function.Consumer;

/**
 * Receives the outcome of a sign-in started from a screen. Kind 0: the screen's progress dialog
 * is dismissed and the event is shown with the sign-in dialogs.
 */
public final class DialogDismissAction implements Consumer<Object> {
    public final Activity activity;
    public final int kind;

    public DialogDismissAction(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object event) {
        switch (kind) {
            case 0:
            default: {
                SignInDialogs.dismissDialog(activity);
                Runnable nothing = DialogDismissAction::doNothing;
                SignInDialogs.handleSignInError(activity, "google", (AuthEvent) event, nothing, nothing, nothing);
                return;
            }
        }
    }

    private static void doNothing() {
    }
}
