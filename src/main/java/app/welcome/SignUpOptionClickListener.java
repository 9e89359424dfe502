/*
 * Handles taps on the SignUpOptionNew sign-up buttons, picking the flow by an action code fixed at
 * construction. Code 0 starts Apple sign-in, 1 starts Google sign-in, and any other code takes the
 * email route. Each branch first passes the tapped view to AppUtils.disableForSecond. The two
 * social branches record the chosen method in authMethod and log a tap event before starting
 * sign-in, and SignUpOptionAction later sets authMethod back to 0.
 */
package app.welcome;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.auth.AuthCallback;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AppUtils;
import app.callbacks.Navigator;
import app.callbacks.AnalyticsComponent;
import app.callflow.HybridDispatcher;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.pelrenor.app.feature_sign_in.UnifiedAuthEntryActivity;
import com.pelrenor.app.feature_welcome.SignUpOptionNew;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.views.TrackableActivity;

public final class SignUpOptionClickListener implements View.OnClickListener {
    public final int action;
    public final SignUpOptionNew activity;

    public SignUpOptionClickListener(SignUpOptionNew signUpOptionNew, int action) {
        this.action = action;
        this.activity = signUpOptionNew;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        SignUpOptionNew signUpOptionNew = this.activity;
        switch (action) {
            case 0: {
                int mode = SignUpOptionNew.mode;
                AppUtils.disableForSecond(view);
                signUpOptionNew.authMethod = 2;
                TrackableActivity.analytics.logEventWithLabel(signUpOptionNew.getScreen(), AnalyticsEvent.userAction, "apple_auth|event=tap|surface=sign_up_option_new");
                // Apple sign-in always shows progress before it starts, unlike the Google branch.
                signUpOptionNew.showProgress();
                signUpOptionNew.appleAuth.startAppleSignIn(signUpOptionNew, new AuthCallback(signUpOptionNew, 22));
                return;
            }
            case 1: {
                int mode = SignUpOptionNew.mode;
                AppUtils.disableForSecond(view);
                signUpOptionNew.authMethod = 1;
                TrackableActivity.analytics.logEventWithLabel(signUpOptionNew.getScreen(), AnalyticsEvent.userAction, "google_auth|event=tap|surface=sign_up_option_new");
                // getLastSignedInAccount returns null when no Google account has signed in before,
                // so progress is shown only when an earlier account exists.
                if (GoogleSignIn.getLastSignedInAccount(signUpOptionNew) != null) {
                    signUpOptionNew.showProgress();
                }
                signUpOptionNew.googleAuth.startSignIn(signUpOptionNew, new HybridDispatcher(signUpOptionNew, 22), null);
                return;
            }
            default: {
                int mode = SignUpOptionNew.mode;
                signUpOptionNew.getClass();
                AppUtils.disableForSecond(view);
                String stringExtra = signUpOptionNew.getIntent().getStringExtra("email_sign_in_identifier");
                // TextUtils.isEmpty is true both for a missing extra and for an empty string, and
                // either case logs the navigation and opens UnifiedAuthEntryActivity. A non-empty
                // identifier is wrapped in a MobileNumber and goes straight to password sign-in.
                if (TextUtils.isEmpty(stringExtra)) {
                    Navigator.analytics.logEvent(AnalyticsComponent.NAVIGATION, AnalyticsEvent.goToEnterEmailSignInPage);
                    signUpOptionNew.startActivity(new Intent(signUpOptionNew, UnifiedAuthEntryActivity.class));
                    return;
                } else {
                    Navigator.openSignInWithPassword(signUpOptionNew, new MobileNumber(stringExtra));
                    return;
                }
            }
        }
    }
}
