package com.pelrenor.app.feature_sign_in;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import app.auth.flow.AuthEvent;
import app.auth.flow.EmailConfirmRunnable;
import app.auth.flow.EntryClickListener;
import app.auth.flow.EntryRunnable;
import app.auth.flow.SignInDialogs;
import app.auth.flow.UnifiedAuthEntryViewModel;
import app.auth.flow.ViewModelFactory;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.GoogleAuthManager;
import app.callbacks.Navigator;

import com.pelrenor.app.R;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.views.TrackableActivity;

/**
 * Entry of the e-mail / phone sign-in and sign-up: one field takes an e-mail or a phone number,
 * the view model looks it up, and the answer opens the matching password step.
 */
public class UnifiedAuthEntryActivity extends TrackableActivity {
    /** Request code of the Google account picker result. */
    public static int requestCode = 9001;

    /** The view model; submitEmail and the lookups live there. */
    public UnifiedAuthEntryViewModel navigator;
    /** The same view model, as the OAuth callbacks name it. */
    public UnifiedAuthEntryViewModel pendingScrollToEnd;
    public GoogleAuthManager googleAuthHelper;
    public EditText identifierInput;
    public View progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unified_auth_entry);
        navigator = new ViewModelProvider(this, new ViewModelFactory(0)).get(UnifiedAuthEntryViewModel.class);
        pendingScrollToEnd = navigator;
        googleAuthHelper = GoogleAuthManager.getInstance(this, 1);
        identifierInput = findViewById(R.id.unified_auth_identifier);
        progress = findViewById(R.id.unified_auth_progress);
        findViewById(R.id.unified_auth_continue).setOnClickListener(new EntryClickListener(this, 0));
        findViewById(R.id.unified_auth_google).setOnClickListener(new EntryClickListener(this, 1));
        navigator.results.observe(this, this::onAuthEvent);
    }

    @Override
    public void onResume() {
        super.onResume();
        SignInDialogs.onResumeSignIn(this);
    }

    public static void handleContinueClick(UnifiedAuthEntryActivity activity, View view) {
        AppUtils.hideKeyboard(activity);
        activity.identifierInput.setError(null);
        activity.showProgress();
        activity.navigator.submitIdentifier(activity, activity.identifierInput.getText().toString());
    }

    /** The user picked this e-mail (for example the corrected spelling): look it up. */
    public static void continueWithEmail(UnifiedAuthEntryActivity activity, String email) {
        activity.identifierInput.setText(email);
        activity.showProgress();
        activity.navigator.submitEmail(activity, email);
    }

    public final String getEmailInput() {
        return identifierInput.getText().toString().trim();
    }

    public final void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    public final void hideProgress() {
        progress.setVisibility(View.GONE);
        SignInDialogs.dismissDialog(this);
    }

    public final void dismissProgress() {
        hideProgress();
    }

    /** Back to a clean entry: no progress, no pending provider. */
    public final void resetAuthState() {
        hideProgress();
        navigator.provider = 1;
    }

    public final void signOutGoogle() {
        googleAuthHelper.signInClient.signOut();
    }

    /**
     * Answers of the lookup. Types are the view model's: 2 phone not valid (numberStatus 1 empty,
     * 2 unusable, 3 no account), 3 phone with an account, 4 unknown identifier (sign up), 5 e-mail
     * with an account, 6 user without an account, 7 bad e-mail, 9 e-mail typo suggestion, 10 unknown
     * answer, 11 empty input, 13/14 password steps; the rest goes to the shared error handling.
     */
    public final void onAuthEvent(Object value) {
        if (!(value instanceof AuthEvent)) return;
        AuthEvent event = (AuthEvent) value;
        hideProgress();
        switch (event.type) {
            case 11:
                identifierInput.setError(getString(R.string.email_empty));
                return;
            case 2:
                if (event.numberStatus == 1) {
                    identifierInput.setError(getString(R.string.email_empty));
                } else if (event.numberStatus == 3) {
                    // No account uses the number: offer to create one with it (this page's sign-up).
                    String number = getEmailInput();
                    AppDialogs.showTwoButtonDialog(this, getString(R.string.not_registered), getString(R.string.ask_register),
                            getString(R.string.register_account), getString(R.string.ok),
                            () -> Navigator.openSignUpWithPassword(this, new MobileNumber(number), number, false),
                            new EntryRunnable(this, 2));
                } else {
                    AppDialogs.showInvalidPhoneFormatDialog(this, getEmailInput());
                }
                return;
            case 7:
                identifierInput.setError(getString(R.string.email_address_invalid));
                AppDialogs.showInvalidEmailDialog(this, new EntryRunnable(this, 6));
                return;
            case 1:
            case 3:
                Navigator.openSignInWithPassword(this, event.mobileNumber);
                return;
            case 5:
                Navigator.openSignInWithPassword(this, new MobileNumber(event.email));
                return;
            case 4: {
                // Unknown e-mail or number: sign up with it (the number travels in email).
                String identifier = event.email;
                Navigator.openSignUpWithPassword(this, new MobileNumber(identifier), identifier, false);
                return;
            }
            case 6: {
                String identifier = getEmailInput();
                Navigator.openSignUpWithPassword(this, new MobileNumber(identifier), identifier, false);
                return;
            }
            case 9:
                AppDialogs.showTwoButtonDialog(this,
                        getString(R.string.email_typo_title, event.suggestedEmail),
                        getString(R.string.email_typo_content, event.originalEmail),
                        getString(android.R.string.yes),
                        getString(android.R.string.no),
                        new EmailConfirmRunnable(this, event.suggestedEmail, 1),
                        new EmailConfirmRunnable(this, event.originalEmail, 0));
                return;
            case 10:
                new EntryRunnable(this, 9).run();
                return;
            default:
                if (UnifiedAccountPasswordActivity.openForEvent(this, event, new EntryRunnable(this, 8), null)) {
                    return;
                }
                SignInDialogs.handleSignInError(this, "unified_auth_entry", event,
                        new EntryRunnable(this, 7), new EntryRunnable(this, 8), new EntryRunnable(this, 5));
        }
    }
}
