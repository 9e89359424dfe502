/*
 * Click handler for the unified entry screen: code 0 delegates to handleContinueClick, and any
 * other code starts Google sign-in.
 */
package app.auth.flow;

import android.view.View;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AppUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.pelrenor.app.db.ActivityActions;
import com.pelrenor.app.feature_sign_in.UnifiedAuthEntryActivity;
import com.pelrenor.app.views.TrackableActivity;

public final class EntryClickListener implements View.OnClickListener {
    public final int action;
    public final UnifiedAuthEntryActivity activity;

    public EntryClickListener(UnifiedAuthEntryActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                UnifiedAuthEntryActivity.handleContinueClick(activity, view);
                return;
            default:
                // The keyboard is hidden and the tap is logged with its surface tag before any
                // sign-in work starts.
                util.UiUtils.hideKeyboard(view);
                TrackableActivity.analytics.logEvent(activity.getScreen(), AnalyticsEvent.userAction,
                        "google_auth|event=tap|surface=unified_auth_entry");
                // Any account that is still signed in is signed out first, so startSignIn does not
                // begin with the last Google account cached.
                if (GoogleSignIn.getLastSignedInAccount(activity) != null) {
                    activity.signOutGoogle();
                }
                // ActivityActions with code 11 receives the sign-in outcome, and null is passed as
                // the third argument.
                activity.googleAuthHelper.startSignIn(activity, new ActivityActions(activity, 11), null);
                return;
        }
    }
}
