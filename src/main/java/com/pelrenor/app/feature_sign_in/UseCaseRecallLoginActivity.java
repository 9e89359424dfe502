package com.pelrenor.app.feature_sign_in;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.auth.flow.RecallLoginObserver;
import app.callbacks.AppDialogs;
import app.callbacks.AppHelpers;
import app.callbacks.AppleAuthManager;
import app.callbacks.ClickDispatcher;
import app.callbacks.GoogleAuthManager;
import app.callbacks.RecallLoginClickListener;

import com.pelrenor.app.R;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UseCase;
import com.pelrenor.app.views.TrackableActivity;

/**
 * Sign-in of a returning user that a use-case link (to_bind_email_*) opens: the e-mail typed is
 * looked up and a known user goes on to its password step, or Google / Apple sign-in; "Not now"
 * goes back to the welcome page (RecallLoginClickListener: 0 not now, 1 Apple, 2 Google). The view
 * model's answers (AuthEvent) come to RecallLoginObserver.
 */
public class UseCaseRecallLoginActivity extends TrackableActivity {
    /** Request code of this screen's results (read as a constant by the login callbacks). */
    public static final int requestCode = 0;

    /** Shown while a sign-in answer is being checked. */
    public android.app.ProgressDialog loadingDialog;
    /** The e-mail the user typed to recall the account by. */
    public String loginIdentifier;
    /** Looks the account up and signs in; its results (AuthEvent) drive this screen. */
    public app.auth.flow.UnifiedAuthEntryViewModel viewModel;
    /** The same view model, as the email-recall step names it. */
    public app.auth.flow.UnifiedAuthEntryViewModel presenter;

    public View rootView;
    public EditText emailInput;
    public View continueButton;

    public GoogleAuthManager googleAuthManager;
    /** Apple sign-in. */
    public AppleAuthManager secondaryAuthManager;
    /** The Google account picker; its result goes to RecallLoginObserver. */
    public final ActivityResultLauncher<Intent> googleSignInLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new RecallLoginObserver(this));
    /** The provider of the OAuth sign-in started last: 1 Google, 2 Apple. */
    public int selectedProvider = 1;
    /** Whether the Google account picker came back RESULT_OK. */
    public boolean resultOk;

    /** A sign-in answer is awaited: the loading dialog shows and the continue button is off. */
    public boolean loading;
    /** A password step took the sign-in over (the loading dialog is no longer needed). */
    public boolean passwordFlowActive;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_use_case_recall_login, null, false);
        setContentView(rootView);
        viewModel = new androidx.lifecycle.ViewModelProvider(this).get(app.auth.flow.UnifiedAuthEntryViewModel.class);
        presenter = viewModel;
        googleAuthManager = GoogleAuthManager.getInstance(this, 1);
        secondaryAuthManager = AppleAuthManager.getAuthInstance();
        UseCase useCase = (UseCase) getIntent().getSerializableExtra("recall_use_case");
        if (useCase != null) {
            ((ImageView) findViewById(R.id.recall_login_use_case_icon)).setImageResource(useCase.iconRes);
            ((TextView) findViewById(R.id.recall_login_use_case)).setText(useCase.titleRes);
        }
        emailInput = findViewById(R.id.recall_login_email);
        continueButton = findViewById(R.id.recall_login_continue);
        continueButton.setOnClickListener(new ClickDispatcher(emailInput, continueButton, this, 0));
        findViewById(R.id.recall_login_not_now).setOnClickListener(new RecallLoginClickListener(this, 0));
        findViewById(R.id.recall_login_apple).setOnClickListener(new RecallLoginClickListener(this, 1));
        findViewById(R.id.recall_login_google).setOnClickListener(new RecallLoginClickListener(this, 2));
        viewModel.results.observe(this, new RecallLoginObserver(this));
    }

    public void showLoading() {
        hideLoading();
        loading = true;
        passwordFlowActive = false;
        loadingDialog = com.pelrenor.app.network.ServerSideApi.getLoadingDialog(this, com.pelrenor.app.R.string.server_connecting);
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        updateViews();
    }

    public void hideLoading() {
        loading = false;
        updateViews();
    }

    /**
     * Shows the screen as the sign-in stands: the loading dialog only while an answer is awaited and
     * no password step took over, the continue button otherwise.
     */
    public void updateViews() {
        boolean waiting = loading && !passwordFlowActive;
        if (!waiting && loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        continueButton.setEnabled(!waiting);
    }

    /** A typed (or picked) e-mail: the field shows an error while it is not a valid address. */
    public void validateInput() {
        String typed = emailInput.getText().toString().trim();
        emailInput.setError(AppHelpers.isValidEmail(typed) ? null : getString(R.string.enter_email_invalid));
    }

    /** The view model hears which provider the OAuth answer that follows comes from. */
    public void updateProviderState() {
        viewModel.provider = selectedProvider;
    }

    /** The recall goes on from its e-mail step: the field takes the focus for another try. */
    public void continueRecall() {
        emailInput.requestFocus();
    }

    /** A sign-in that could not go on: the user is asked to check the e-mail and try again. */
    public void showRetryError() {
        AppDialogs.showSimpleDialogNoCallback(getString(R.string.recall_login_failed_title), this,
                getString(R.string.recall_login_failed_message), getString(R.string.dialog_ok));
    }

    /**
     * Continues after a completed login: clears the forced sign-out, stores the number again,
     * opens the screen the launch intent resolves to and then runs next (see ActionRunnable kind 3).
     */
    public static void proceedAfterLogin(android.app.Activity activity, Runnable next) {
        new app.callbacks.ActionRunnable(3, activity, next).run();
    }

    /**
     * Goes on with the recalled login by the number: the code screen sends it an SMS code. source
     * says where the number came from (1: the account lookup, 2: a confirmed email, 3: an account
     * found by the lookup).
     */
    public void startVerify(MobileNumber number, int source) {
        if (number == null) {
            return;
        }
        Intent intent = new Intent(this, VerifySmsActivity.class);
        intent.putExtra("phone_number", number.number);
        intent.putExtra("verify_method", "sms");
        startActivity(intent);
    }
}
