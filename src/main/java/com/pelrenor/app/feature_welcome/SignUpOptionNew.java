package com.pelrenor.app.feature_welcome;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.auth.flow.AuthEvent;
import app.auth.flow.SignInDialogs;
import app.auth.flow.UnifiedAuthEntryViewModel;
import app.auth.flow.ViewModelFactory;
import app.callbacks.AppDialogs;
import app.callbacks.AppleAuthManager;
import app.callbacks.GoogleAuthManager;
import app.welcome.SignUpOptionAction;
import app.welcome.SignUpOptionClickListener;

import com.pelrenor.app.feature_sign_in.UnifiedAccountPasswordActivity;

import com.pelrenor.app.R;
import com.pelrenor.app.views.TrackableActivity;

/**
 * Sign-up / sign-in options: Apple, Google, or email (which opens the unified entry screen).
 * Opened by Navigator.buildSignUpOptionIntent; the "way" extra "login" shows it as sign-in.
 */
public class SignUpOptionNew extends TrackableActivity {
    /** Kept for the callers that read it next to each action; the screen has one mode. */
    public static int mode;
    /** Request code of the Google account picker result. */
    public static final int requestCode = 9001;

    /** 0 none pending, 1 Google, 2 Apple. */
    public int authMethod;
    /** Failed Google attempts in a row; a cancel (code 2) resets it. */
    public int attemptCount;
    public GoogleAuthManager googleAuth;
    public AppleAuthManager appleAuth;
    public UnifiedAuthEntryViewModel signInHelper;
    public boolean isLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_option_new);
        isLogin = "login".equals(getIntent().getStringExtra("way"));
        ((TextView) findViewById(R.id.sign_up_option_title))
                .setText(isLogin ? R.string.sign_up_option_title_login : R.string.sign_up);
        googleAuth = GoogleAuthManager.getInstance(this, 1);
        appleAuth = AppleAuthManager.getAuthInstance();
        signInHelper = new ViewModelProvider(this, new ViewModelFactory(0)).get(UnifiedAuthEntryViewModel.class);
        signInHelper.results.observe(this, this::onAuthEvent);
        findViewById(R.id.sign_up_option_apple).setOnClickListener(new SignUpOptionClickListener(this, 0));
        findViewById(R.id.sign_up_option_google).setOnClickListener(new SignUpOptionClickListener(this, 1));
        findViewById(R.id.sign_up_option_email).setOnClickListener(new SignUpOptionClickListener(this, 2));
    }

    @Override
    public void onResume() {
        super.onResume();
        SignInDialogs.onResumeSignIn(this);
    }

    public final void showProgress() {
        findViewById(R.id.sign_up_option_progress).setVisibility(View.VISIBLE);
    }

    public final void hideProgress() {
        findViewById(R.id.sign_up_option_progress).setVisibility(View.GONE);
        SignInDialogs.dismissDialog(this);
    }

    public final void hideLoading() {
        hideProgress();
    }

    public final void showSignInError() {
        AppDialogs.showGoogleSignInOAuthFailedDialog(this);
    }

    /** The OAuth account is known: the login continues in the view model. */
    public static void completeAuth(SignUpOptionNew activity) {
        activity.hideProgress();
        activity.authMethod = 0;
        activity.signInHelper.provider = 1;
    }

    public static void cancelAuth(SignUpOptionNew activity) {
        activity.hideProgress();
        activity.authMethod = 0;
        activity.attemptCount = 0;
        activity.signInHelper.provider = 1;
    }

    /**
     * Outcome of the OAuth login: the password screens take over for a found or overwritten
     * account; everything else goes through the shared sign-in error handling.
     */
    public final void onAuthEvent(Object value) {
        if (!(value instanceof AuthEvent)) return;
        AuthEvent event = (AuthEvent) value;
        hideProgress();
        if (UnifiedAccountPasswordActivity.openForEvent(this, event, new SignUpOptionAction(this, 0), new SignUpOptionAction(this, 4))) {
            completeAuth(this);
            return;
        }
        SignInDialogs.handleSignInError(this, isLogin ? "sign_in_option" : "sign_up_option", event,
                new SignUpOptionAction(this, 4), new SignUpOptionAction(this, 6), new SignUpOptionAction(this, 0));
    }
}
