package com.pelrenor.app.feature_sign_in;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.auth.flow.AuthEvent;
import app.auth.flow.FieldTextWatcher;
import app.auth.flow.PasswordClickListener;
import app.auth.flow.PasswordRunnable;
import app.auth.flow.ResendCountDownTimer;
import app.auth.flow.SignInRequestCallback;
import app.auth.flow.UnifiedAuthEntryViewModel;
import app.auth.flow.ViewModelFactory;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.GoogleAuthManager;
import app.callbacks.Navigator;
import app.callbacks.ResultConsumer;

import com.pelrenor.app.R;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.AskPermission;
import com.pelrenor.app.views.TrackableActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One screen for every password step of sign-in and sign-up. The "unified_password_flow_mode"
 * extra picks the step:
 * SIGN_IN / ACCOUNT_PASSWORD: the account's password signs in;
 * CREATE_PASSWORD: a code sent to the identifier plus a new password create the account;
 * VERIFY_SET_PASSWORD: the code plus a new password reset the password, then sign in;
 * OVERWRITE_PASSWORD / FALLBACK_PASSWORD: the code plus a password move the current (temporary)
 * account onto the identifier.
 * Extras: "mobileNumber" (the identifier, a number or an e-mail), "email",
 * "show_google_on_verify", "verify_success_to_ask_permission".
 */
public class UnifiedAccountPasswordActivity extends TrackableActivity implements ResponseErrorHandler {
    public static final String MODE_SIGN_IN = "SIGN_IN";
    public static final String MODE_ACCOUNT = "ACCOUNT_PASSWORD";
    public static final String MODE_CREATE = "CREATE_PASSWORD";
    public static final String MODE_VERIFY = "VERIFY_SET_PASSWORD";
    public static final String MODE_OVERWRITE = "OVERWRITE_PASSWORD";
    public static final String MODE_FALLBACK = "FALLBACK_PASSWORD";
    public static final int MIN_PASSWORD_LENGTH = 6;
    public static final int CODE_LENGTH = 4;

    /** Request code of the Google account picker result. */
    public static int requestCode = 9001;

    /**
     * Runnables handed over by the static openers for the next screen they start: what to run
     * after a successful sign-in, on "try again" (back) and on "forgot password".
     */
    public static Runnable pendingOnSuccess;
    public static Runnable pendingOnRetry;
    public static Runnable pendingOnForgot;

    public MobileNumber mobileNumber;
    public String email;
    public String flowMode = MODE_SIGN_IN;
    public boolean showGoogleOnVerify;
    public boolean verifySuccessToAskPermission;
    public final Navigator navigator = new Navigator();
    public GoogleAuthManager googleAuthHelper;
    public UnifiedAuthEntryViewModel signInHelper;
    public Runnable onSuccess;
    public Runnable onRetry;
    public Runnable onForgot;
    /** The server answer that opened this screen (overwrite / account / fallback), if any. */
    public JSONObject accountPayload;
    /** Tag of the request in flight, so its answer reaches the right step. */
    public String pendingTag = "";

    public TextView titleView;
    public TextView identifierView;
    public EditText emailInput;
    public EditText codeInput;
    public EditText passwordInput;
    public EditText confirmInput;
    public TextView resendLabel;
    public View submitButton;
    public ResendCountDownTimer resendTimer;

    // ---- openers ----

    public static void launch(Activity activity, String identifier, Runnable onSuccess) {
        pendingOnSuccess = onSuccess;
        activity.startActivity(buildIntent(activity, MODE_SIGN_IN, identifier, null, false, false));
    }

    public static void startPasswordSignIn(Activity activity, String email, JSONObject response, boolean showGoogle,
                                           boolean toAskPermission, Runnable onRetry, Runnable onForgot) {
        open(activity, MODE_ACCOUNT, email, response, showGoogle, toAskPermission, onRetry, onForgot);
    }

    public static void startPasswordCreation(Activity activity, String email, JSONObject response, boolean showGoogle,
                                             Runnable onRetry, Runnable onForgot) {
        open(activity, MODE_VERIFY, email, response, showGoogle, true, onRetry, onForgot);
    }

    public static void openPasswordOverwrite(Activity activity, String email, JSONObject payload, boolean showGoogle,
                                             Runnable onRetry, Runnable onForgot) {
        // The account now belongs to the e-mail; a code sent there sets its password.
        open(activity, MODE_VERIFY, email, payload, showGoogle, true, onRetry, onForgot);
    }

    public static void openPasswordAccount(Activity activity, String email, JSONObject payload, boolean showGoogle,
                                           boolean toAskPermission, Runnable onRetry, Runnable onForgot) {
        open(activity, MODE_ACCOUNT, email, payload, showGoogle, toAskPermission, onRetry, onForgot);
    }

    public static void openPasswordFallback(Activity activity, String email, JSONObject payload, boolean showGoogle,
                                            Runnable onRetry, Runnable onForgot) {
        open(activity, MODE_VERIFY, email, payload, showGoogle, true, onRetry, onForgot);
    }

    /**
     * Opens the password step for event 14 (the temporary account was moved onto the e-mail; the
     * body is the server answer). Returns false for any other event, which the shared sign-in
     * handling takes (13, a signed-in account, opens password sign-in there).
     */
    public static boolean openForEvent(Activity activity, AuthEvent event, Runnable onRetry, Runnable onForgot) {
        if (event == null || event.type != 14 || TextUtils.isEmpty(event.email) || event.payload == null) return false;
        openPasswordOverwrite(activity, event.email, event.payload, false, onRetry, onForgot);
        return true;
    }

    static void open(Activity activity, String mode, String email, JSONObject payload, boolean showGoogle,
                     boolean toAskPermission, Runnable onRetry, Runnable onForgot) {
        pendingOnRetry = onRetry;
        pendingOnForgot = onForgot;
        Intent intent = buildIntent(activity, mode, email, email, showGoogle, toAskPermission);
        if (payload != null) intent.putExtra("account_payload", payload.toString());
        activity.startActivity(intent);
    }

    static Intent buildIntent(Context context, String mode, String identifier, String email, boolean showGoogle,
                              boolean toAskPermission) {
        Intent intent = new Intent(context, UnifiedAccountPasswordActivity.class);
        intent.putExtra("unified_password_flow_mode", mode);
        intent.putExtra("mobileNumber", new MobileNumber(identifier));
        if (email != null) intent.putExtra("email", email);
        intent.putExtra("show_google_on_verify", showGoogle);
        intent.putExtra("verify_success_to_ask_permission", toAskPermission);
        return intent;
    }

    /**
     * After a sign-in has saved the token and profile: the caller's follow-up runs, or the user is
     * routed like any signed-in user (number setup, permissions or the main tabs).
     */
    public static void routeAfterAuth(Activity activity, String email, Runnable onSuccess) {
        if (AppUtils.isActivityInvalid(activity)) return;
        if (onSuccess != null) {
            onSuccess.run();
            return;
        }
        Intent intent = new Navigator().resolveLaunchIntent(activity);
        if (intent != null) {
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /** True while the signed-in user has no account number yet, so a number must be picked. */
    public static boolean needsNumberSetup(Activity activity) {
        return !UserInfo.hasAccounts() && TextUtils.isEmpty(UserInfo.getSecondNumber());
    }

    /** A Google sign-in came back with a token: the waiting call goes on. */
    public static void continueSignIn(Activity activity, String googleIdToken, Runnable googleTokenCall) {
        if (googleTokenCall != null) {
            googleTokenCall.run();
        } else {
            routeAfterAuth(activity, googleIdToken, null);
        }
    }

    public static Object getBinding(UnifiedAccountPasswordActivity activity) {
        return activity.resendLabel;
    }

    // ---- screen ----

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unified_account_password);
        Intent intent = getIntent();
        String mode = intent.getStringExtra("unified_password_flow_mode");
        if (!TextUtils.isEmpty(mode)) flowMode = mode;
        mobileNumber = intent.getParcelableExtra("mobileNumber");
        email = intent.getStringExtra("email");
        showGoogleOnVerify = intent.getBooleanExtra("show_google_on_verify", false);
        verifySuccessToAskPermission = intent.getBooleanExtra("verify_success_to_ask_permission", false);
        String payload = intent.getStringExtra("account_payload");
        if (payload != null) {
            try {
                accountPayload = new JSONObject(payload);
            } catch (JSONException e) {
                accountPayload = null;
            }
        }
        onSuccess = pendingOnSuccess;
        onRetry = pendingOnRetry;
        onForgot = pendingOnForgot;
        pendingOnSuccess = null;
        pendingOnRetry = null;
        pendingOnForgot = null;
        googleAuthHelper = GoogleAuthManager.getInstance(this, 1);
        signInHelper = new ViewModelProvider(this, new ViewModelFactory(0)).get(UnifiedAuthEntryViewModel.class);

        titleView = findViewById(R.id.unified_password_title);
        identifierView = findViewById(R.id.unified_password_identifier);
        emailInput = findViewById(R.id.unified_password_email);
        codeInput = findViewById(R.id.unified_password_code);
        passwordInput = findViewById(R.id.unified_password_password);
        confirmInput = findViewById(R.id.unified_password_confirm);
        resendLabel = findViewById(R.id.unified_password_resend);
        submitButton = findViewById(R.id.unified_password_submit);

        String identifier = getIdentifier();
        identifierView.setText(identifier);
        emailInput.setText(identifier);
        boolean needsCode = needsCode();
        titleView.setText(needsCode ? R.string.unified_password_title_create : R.string.unified_password_title_sign_in);
        int codeVisibility = needsCode ? View.VISIBLE : View.GONE;
        codeInput.setVisibility(codeVisibility);
        confirmInput.setVisibility(codeVisibility);
        findViewById(R.id.unified_password_confirm_toggle).setVisibility(codeVisibility);
        resendLabel.setVisibility(codeVisibility);
        // The identifier can be edited only when none was given.
        emailInput.setVisibility(TextUtils.isEmpty(identifier) ? View.VISIBLE : View.GONE);
        findViewById(R.id.unified_password_google).setVisibility(showGoogleOnVerify ? View.VISIBLE : View.GONE);
        findViewById(R.id.unified_password_forgot).setVisibility(needsCode ? View.GONE : View.VISIBLE);

        emailInput.addTextChangedListener(new FieldTextWatcher(this, 0));
        passwordInput.addTextChangedListener(new FieldTextWatcher(this, 1));
        confirmInput.addTextChangedListener(new FieldTextWatcher(this, 2));
        submitButton.setOnClickListener(new PasswordClickListener(this, 0));
        resendLabel.setOnClickListener(new PasswordClickListener(this, 2));
        findViewById(R.id.unified_password_back).setOnClickListener(new PasswordClickListener(this, 3));
        findViewById(R.id.unified_password_toggle).setOnClickListener(new PasswordClickListener(this, 4));
        findViewById(R.id.unified_password_confirm_toggle).setOnClickListener(new PasswordClickListener(this, 5));
        findViewById(R.id.unified_password_google).setOnClickListener(new PasswordClickListener(this, 6));
        findViewById(R.id.unified_password_forgot).setOnClickListener(v -> forgotPassword());

        if (needsCode && !TextUtils.isEmpty(identifier)) {
            // The code goes out as the screen opens; the resend link waits for the countdown.
            sendCode();
        }
    }

    @Override
    public void onDestroy() {
        if (resendTimer != null) resendTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        handleBackClick(this);
    }

    public final String getIdentifier() {
        if (mobileNumber != null && !TextUtils.isEmpty(mobileNumber.number)) return mobileNumber.number;
        return email == null ? "" : email;
    }

    /** Every step except plain sign-in needs the verification code and a new password. */
    public final boolean needsCode() {
        return !MODE_SIGN_IN.equals(flowMode) && !MODE_ACCOUNT.equals(flowMode);
    }

    public final void sendCode() {
        pendingTag = "send_verify_code";
        ServerSideApi.resendVerification(this, getIdentifier(), this);
        resendLabel.setEnabled(false);
        resendTimer = new ResendCountDownTimer(this);
        resendTimer.start();
    }

    public static void onResendTimerFinished(UnifiedAccountPasswordActivity activity) {
        activity.resendLabel.setEnabled(true);
        activity.resendLabel.setText(R.string.unified_password_resend);
    }

    public static void handleBackClick(UnifiedAccountPasswordActivity activity) {
        AppUtils.hideKeyboard(activity);
        Runnable retry = activity.onRetry;
        activity.onRetry = null;
        if (retry != null) retry.run();
        activity.finish();
    }

    public static void handlePasswordToggle(UnifiedAccountPasswordActivity activity, View view) {
        togglePasswordVisibility(activity.passwordInput, view);
    }

    public static void handleConfirmToggle(UnifiedAccountPasswordActivity activity, View view) {
        togglePasswordVisibility(activity.confirmInput, view);
    }

    static void togglePasswordVisibility(EditText input, View toggle) {
        boolean shown = !toggle.isSelected();
        toggle.setSelected(shown);
        input.setInputType(InputType.TYPE_CLASS_TEXT
                | (shown ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        input.setSelection(input.getText().length());
    }

    public final void onEmailChanged() {
        emailInput.setError(null);
        String typed = emailInput.getText().toString().trim();
        mobileNumber = new MobileNumber(typed);
    }

    public final void onPasswordChanged() {
        passwordInput.setError(null);
    }

    public final void onConfirmPasswordChanged() {
        confirmInput.setError(null);
    }

    /**
     * Checks the fields and sends the step's request. Rules: an identifier is needed; a code,
     * when asked for, is 4 digits; the password is not empty, and a new password has at least
     * 6 characters and matches its confirmation. The first broken rule marks its field.
     */
    public final void submitForm() {
        String identifier = getIdentifier().trim();
        if (identifier.isEmpty()) {
            emailInput.setVisibility(View.VISIBLE);
            emailInput.setError(getString(R.string.email_empty));
            return;
        }
        String code = codeInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        if (needsCode()) {
            if (code.isEmpty()) {
                codeInput.setError(getString(R.string.edittext_error_verify_code_empty));
                return;
            }
            if (code.length() != CODE_LENGTH || !TextUtils.isDigitsOnly(code)) {
                codeInput.setError(getString(R.string.edittext_error_verify_chars_incorrect));
                return;
            }
        }
        if (password.isEmpty()) {
            passwordInput.setError(getString(R.string.enter_password_empty));
            return;
        }
        if (needsCode()) {
            if (password.length() < MIN_PASSWORD_LENGTH) {
                passwordInput.setError(getString(R.string.edittext_error_password_requirement, MIN_PASSWORD_LENGTH));
                return;
            }
            if (!password.equals(confirmInput.getText().toString())) {
                confirmInput.setError(getString(R.string.enter_password_not_match));
                return;
            }
        }
        AppUtils.hideKeyboard(this);
        analytics.logEventWithLabel(getScreen(), AnalyticsEvent.userAction, "unified_password_submit|mode=" + flowMode);
        switch (flowMode) {
            case MODE_CREATE:
                pendingTag = "create_user";
                ServerSideApi.createUser("individual", code, identifier, password, false, this, this);
                return;
            case MODE_VERIFY:
                pendingTag = "reset_password";
                ServerSideApi.enqueue(ServerSideApi.apiService.resetPassword(ServerSideApi.API_TOKEN, ServerSideApi.CHANNEL,
                        UserInfo.instance.getDeviceId(), identifier, code, password), "resetPassword", this);
                return;
            case MODE_OVERWRITE:
            case MODE_FALLBACK:
                // The current (temporary) account moves onto the identifier.
                pendingTag = "overwrite_user";
                ServerSideApi.overwriteUserLegacy(identifier, UserInfo.getUserNumber(), password, code, this, this);
                return;
            default:
                signIn(identifier, password);
        }
    }

    final void signIn(String identifier, String password) {
        pendingTag = "signin_user";
        SignInRequestCallback callback = new SignInRequestCallback(identifier, this,
                new PasswordRunnable(this, 2), () -> passwordInput.setError(getString(R.string.signin_failed)));
        ServerSideApi.signInUser(identifier, password, callback);
    }

    final void forgotPassword() {
        Runnable forgot = onForgot;
        onForgot = null;
        if (forgot != null) {
            forgot.run();
            return;
        }
        flowMode = MODE_VERIFY;
        recreateForMode();
    }

    final void recreateForMode() {
        Intent intent = buildIntent(this, flowMode, getIdentifier(), email, showGoogleOnVerify, verifySuccessToAskPermission);
        pendingOnSuccess = onSuccess;
        pendingOnRetry = onRetry;
        startActivity(intent);
        finish();
    }

    // ---- answers of this screen's own requests ----

    @Override
    public void handleRevenue(JSONObject data) throws JSONException {
        switch (pendingTag) {
            case "create_user":
            case "overwrite_user":
                saveAuth(data);
                proceedAfterCreate();
                return;
            case "reset_password":
                onAccountEvent("reset_password_success");
                return;
            default:
                // The code was sent; nothing else to do.
        }
    }

    @Override
    public void onFailure2(String result, JSONObject json, Exception e) {
        handleAccountResponse(result, json);
    }

    /** Failure answers of the create / overwrite / reset requests, by result. */
    public final void handleAccountResponse(String result, JSONObject json) {
        if (result == null) result = "";
        switch (result) {
            case "failed_verification_code_not_match":
                codeInput.setError(getString(R.string.edittext_error_verify_chars_incorrect));
                return;
            case "sent":
                // The code was sent (the send's answer); nothing else to do.
                return;
            case "failed_has_account":
            case "existing_email":
                AppDialogs.showAccountExistsDialog(this);
                return;
            default:
                AppDialogs.showSimpleDialogNoCallback(getString(R.string.signin_failed), this,
                        getString(R.string.connection_failed), getString(android.R.string.ok));
        }
    }

    /** Shows the outcome of a request answered outside this screen, by its result. */
    public final void showMessage(String result) {
        handleAccountResponse(result, null);
    }

    public final void onAccountEvent(String event) {
        if ("reset_password_success".equals(event)) {
            // The new password signs the user in right away.
            signIn(getIdentifier(), passwordInput.getText().toString());
        }
    }

    static void saveAuth(JSONObject data) throws JSONException {
        String number = data.optString("user_number");
        UserInfo.saveUserToken(number, data.getString("user_token"));
        UserInfo.instance.saveUserProfile(data.getJSONObject("account"));
    }

    final void proceedAfterCreate() {
        new PasswordRunnable(this, verifySuccessToAskPermission ? 9 : 8).run();
    }

    /** Answer of the e-mail lookup: an unknown e-mail finishes, a known one runs existingAccount. */
    public static void processAccountLookup(UnifiedAccountPasswordActivity activity, String email, JSONObject response,
                                            boolean finishOnMissing, Runnable noAccount, Runnable existingAccount) {
        if ("yes".equals(response.optString("has_user"))) {
            if (existingAccount != null) existingAccount.run();
        } else if (finishOnMissing && noAccount != null) {
            noAccount.run();
        }
    }

    public static void reportLookupError(UnifiedAccountPasswordActivity activity, String message) {
        AppDialogs.showEmailScreenshotDialog(activity, activity.getString(R.string.cannot_proceed));
    }

    /** A has_user answer for the typed number: known numbers sign in, unknown ones create. */
    public static void submitNumber(UnifiedAccountPasswordActivity activity, String number, JSONObject response,
                                    boolean signInIfKnown, boolean createIfUnknown, Runnable onDone, Runnable onFail) {
        boolean known = "yes".equals(response.optString("has_user"));
        if (known && signInIfKnown) {
            activity.flowMode = MODE_SIGN_IN;
        } else if (!known && createIfUnknown) {
            activity.flowMode = MODE_CREATE;
        } else {
            if (onFail != null) onFail.run();
            return;
        }
        activity.mobileNumber = new MobileNumber(number);
        activity.recreateForMode();
        if (onDone != null) onDone.run();
    }

    // ---- PasswordRunnable steps ----

    public final void proceedTo(String action) {
        if ("to_to_ask_permission_page".equals(action)) {
            Intent intent = new Intent(this, AskPermission.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("mobileNumber", mobileNumber);
            startActivity(intent);
            finish();
        }
    }

    public final void completeSignIn() {
        UserInfo.setShouldForceSignOut(false);
        // As after a Google sign-in: the bootstrap brings the signed-in account's feature flags.
        ServerSideApi.userBootstrap(new ResultConsumer(0));
        Runnable success = onSuccess;
        onSuccess = null;
        routeAfterAuth(this, getIdentifier(), success);
    }

    public final void restartSignIn() {
        passwordInput.setText("");
        codeInput.setText("");
        passwordInput.requestFocus();
    }
}
