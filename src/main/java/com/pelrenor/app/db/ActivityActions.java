package com.pelrenor.app.db;

import app.auth.flow.UnifiedAuthEntryViewModel;
import app.callbacks.OAuthCallback;

import com.pelrenor.app.feature_sign_in.UnifiedAuthEntryActivity;

/**
 * OAuth results for an activity, by kind. Kind 11: Google sign-in started from
 * UnifiedAuthEntryActivity; the account's e-mail continues the login in its view model.
 */
public final class ActivityActions implements OAuthCallback {
    public final Object activity;
    public final int kind;

    public ActivityActions(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onSuccess(String email, String token) {
        UnifiedAuthEntryActivity entry = (UnifiedAuthEntryActivity) activity;
        entry.dismissProgress();
        entry.navigator.provider = 1;
        entry.navigator.completeSignIn(entry, email, token);
    }

    public void onSuccess3(String email, String token) {
        onSuccess(email, token);
    }

    @Override
    public void onFailed(int reason) {
        UnifiedAuthEntryActivity entry = (UnifiedAuthEntryActivity) activity;
        entry.dismissProgress();
        UnifiedAuthEntryViewModel.reportGoogleOAuthFailure(entry.navigator.results, reason);
    }

    @Override
    public void onPickerLaunched() {
        ((UnifiedAuthEntryActivity) activity).dismissProgress();
    }
}
