/*
 * Handles the three buttons of the recall-login screen, chosen by kind: going back to the welcome
 * screen, Apple sign-in, or Google sign-in.
 */
package app.callbacks;

import android.view.View;

import com.pelrenor.app.feature_sign_in.UseCaseRecallLoginActivity;

import app.shared.ListenerAdapter;
import app.runnables.RatesRunnable;

public final class RecallLoginClickListener implements View.OnClickListener {
    public final int kind;
    public final UseCaseRecallLoginActivity activityClass;

    public RecallLoginClickListener(UseCaseRecallLoginActivity activityClass, int n) {
        this.kind = n;
        this.activityClass = activityClass;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                UseCaseRecallLoginActivity activity = this.activityClass;
                // The welcome screen is opened before this activity finishes, so the task is never
                // left without a screen between the two steps.
                Navigator.openWelcomeStayOn(activity);
                activity.finish();
                break;

            case 1:
                UseCaseRecallLoginActivity activity2 = this.activityClass;
                // The selected provider is recorded and the UI state refreshed before sign-in
                // starts, so the screen shows the choice while the external flow runs.
                activity2.selectedProvider = 2;
                activity2.updateProviderState();
                activity2.secondaryAuthManager.startAppleSignIn(activity2, new ListenerAdapter(activity2, 11));
                break;

            default:
                UseCaseRecallLoginActivity activity3 = this.activityClass;
                activity3.selectedProvider = 1;
                activity3.updateProviderState();
                // Passes the screen's own launcher, so the picker result comes back through that
                // launcher rather than through startActivityForResult.
                activity3.googleAuthManager.startSignIn(activity3, new RatesRunnable(activity3, 9), activity3.googleSignInLauncher);
                break;
        }
    }
}
