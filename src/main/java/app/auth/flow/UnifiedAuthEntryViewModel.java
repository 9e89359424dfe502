/*
 * Classifies what the user enters on the auth screens and drives the resulting server lookups,
 * posting each outcome as an AuthEvent on one live data that the screens observe. Instance methods
 * handle typed identifiers, emails, recall requests and OAuth results, choosing Google or Apple
 * through provider. The static helpers carry the login on after an OAuth email: a registered-user
 * login, a campaign login or a direct sign-in. They also create or overwrite accounts. Failures
 * pair an event with an analytics label prefixed by the mode, 1 for Google and 2 for Apple. Most
 * events go out with postValue, but some are set with setValue, which requires the main thread.
 */
package app.auth.flow;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppHelpers;
import app.callbacks.AppleAuthManager;
import app.callbacks.ContactUtils;
import app.callbacks.LinkInfo;
import app.callbacks.PhoneNumberUtils;
import app.coachmark.OnboardingUtils;
import app.dispatch.DispatchRunnable;
import app.dispatch.StringFormatter;
import app.dispatch2.UserProfileData;
import app.dispatch3.ServerResponseHandler;
import app.login.EmailLoginCallback;
import app.text.Strings;
import app.welcome.CampaignType;
import com.appsflyer.AppsFlyerLib;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.MultiPurposeHandler;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.TrackableActivity;

import java.util.Locale;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * View model behind the unified auth entry screen.
 */
public class UnifiedAuthEntryViewModel extends ViewModel {
    /**
     * Every outcome lands here. Observers get only the latest value, so a post quickly followed by
     * another can be replaced before delivery.
     */
    public final MutableLiveData results = new MutableLiveData();
    /** The same results, read under these names by the sign-in screens' OAuth callbacks. */
    public final MutableLiveData callback = results;
    /**
     * Both aliases point to the same object as results, so an observer on any of the three sees
     * every event.
     */
    public final MutableLiveData uiState = results;
    /** The OAuth provider of the sign-in in progress: 1 Google, 2 Apple (also the analytics mode). */
    public int provider = 1;

    /**
     * An OAuth sign-in returned the account's email: continue the login for the current provider,
     * with the provider's name as the sign-up mode.
     */
    public final void completeSignIn(Activity activity, String email, String token) {
        // Only 2 selects Apple; every other value, including the default 1, continues as Google.
        if (provider == 2) {
            onAppleOAuthSuccess(activity, email, "apple");
        } else {
            onGoogleOAuthSuccess(activity, email, "google");
        }
    }

    /** An OAuth sign-in answered with the account's name and email: the login goes on by email. */
    public final void onSignInResult(Activity activity, String name, String email) {
        // Forwards the email to completeSignIn with a null token.
        completeSignIn(activity, email, null);
    }

    /** An OAuth sign-in failed with code (2 cancelled, 1 developer error, else failed). */
    public final void onSignInError(int code) {
        // The failure handler follows provider the same way completeSignIn does.
        if (provider == 2) {
            onAppleOAuthFailed(code);
        } else {
            reportGoogleOAuthFailure(results, code);
        }
    }

    /**
     * The recall screen's e-mail: a mistyped domain first asks which spelling is meant (9, whose
     * answer comes back to checkAccount); otherwise the account is looked up.
     */
    public final void requestRecall(Activity activity, String email) {
        // When the helper returns a different string, event 9 carries the typed email as
        // originalEmail and the corrected one as suggestedEmail, and no lookup happens yet. email
        // must be non-null.
        String fixed = AppHelpers.correctEmailDomain(email);
        if (!email.equals(fixed)) {
            results.postValue(new AuthEvent(9, null, null, 0, email, fixed, null));
            return;
        }
        checkAccount(activity, email);
    }

    /**
     * The recall sign-in by e-mail: a known user goes on to its password step (13, with the lookup's
     * answer); an unknown one, or a failed lookup, is told it cannot be signed in (10).
     */
    public final void checkAccount(Activity activity, String email) {
        // Both listener branches use postValue, which works from any thread.
        UserInfo.instance.loginWithNumber(activity, email, new com.pelrenor.app.models.JsonResultListener() {
            @Override
            public void onSuccess(JSONObject data) {
                // optString yields an empty string for a missing has_user, so only an explicit yes
                // reaches type 13. No, invalid or missing all give 10.
                results.postValue("yes".equals(data.optString("has_user"))
                        ? new AuthEvent(13, null, email, 0, null, null, data) : AuthEvent.unknownUserState());
            }

            @Override
            public void onFailure(String error) {
                results.postValue(AuthEvent.unknownUserState());
            }
        });
    }

    /**
     * Submits the user-typed identifier on the unified auth screen.
     */
    public final void submitIdentifier(TrackableActivity activity, String raw) {
        // raw must be non-null; surrounding spaces are dropped before any check.
        String trimmed = raw.trim();
        UserProfileData classification;
        // Nothing typed gives type 11 and no lookup.
        if (TextUtils.isEmpty(trimmed)) {
            AuthEvent evt = new AuthEvent(
                    11, null, null, 0, null, null, null);
            results.postValue(evt);
            return;
        }
        // Kinds: 1 email, 2 phone number, 3 invalid
        if (trimmed.contains("@")) {
            classification = new UserProfileData(
                    1, trimmed.toLowerCase(java.util.Locale.ROOT), null, 7);
        } else {
            // Strings without @ that the helper still accepts as an email are treated the same
            // way.
            if (AppHelpers.isValidEmail(trimmed)) {
                classification = new UserProfileData(
                        1, trimmed.toLowerCase(java.util.Locale.ROOT), null, 7);
            } else {
                String region = null;
                // Any exception from the stored number info is swallowed and leaves region null,
                // so the fallbacks below apply.
                try {
                    region = UserInfo.getNumberInfo().countryCode;
                } catch (Exception ignored) {
                }
                if (TextUtils.isEmpty(region)) {
                    region = AppConstants.getCountryCode();
                    // Final fallback when neither the stored number nor the app constants give a
                    // country.
                    if (TextUtils.isEmpty(region)) region = "US";
                }
                String e164 = PhoneNumberUtils.normalizeWithRegion(trimmed, region);
                // A number counts only if normalisation produced text and the helper does not mark
                // it unsupported; otherwise the input becomes kind 3.
                boolean validE164 = !TextUtils.isEmpty(e164) && !PhoneNumberUtils.isUnsupportedNumber(e164);
                if (validE164) {
                    com.pelrenor.app.models.MobileNumber mn =
                            new com.pelrenor.app.models.MobileNumber(e164);
                    classification = new UserProfileData(
                            2, null, mn, 7);
                } else {
                    classification = new UserProfileData(
                            3, null, null, 7);
                }
            }
        }
        switch (classification.kind) {
            case 3: {
                // setValue delivers at once and requires the main thread.
                results.setValue(AuthEvent.phoneValidationState(2));
                break;
            }
            case 2: {
                com.pelrenor.app.models.MobileNumber mn = (com.pelrenor.app.models.MobileNumber) classification.number;
                // The number is rechecked as stored in MobileNumber: empty gives status 1,
                // unsupported gives status 2.
                String cleaned = mn.number;
                if (TextUtils.isEmpty(cleaned)) {
                    results.setValue(AuthEvent.phoneValidationState(1));
                } else if (PhoneNumberUtils.isUnsupportedNumber(cleaned)) {
                    results.setValue(AuthEvent.phoneValidationState(2));
                } else {
                    UserInfo userInfo = UserInfo.instance;
                    MultiPurposeHandler handler = new MultiPurposeHandler(28, this, mn);
                    String number = mn.number;
                    // A number not among the saved ones on a logged-in device goes straight to
                    // checkUserAndLogin. A saved number, or no login, first calls refreshSession
                    // with a DispatchRunnable holding the same activity, number and handler.
                    if (!AppConstants.getSavedNumbers().contains(mn) && UserInfo.isLoggedIn()) {
                        UserInfo.checkUserAndLogin(activity, number, handler);
                    } else {
                        ServerSideApi.refreshSession("", new DispatchRunnable(userInfo, activity, number, handler, 21),
                                new com.applovin.impl.sdk.v_2(handler, 17), activity, false);
                    }
                }
                break;
            }
            default: {
                String e = (String) classification.text;
                // The email path is validated here, so an @ string the helper rejects gives type
                // 7.
                if (!AppHelpers.isValidEmail(e)) {
                    results.postValue(AuthEvent.badEmailState());
                    return;
                }
                String fixed = AppHelpers.correctEmailDomain(e);
                // A corrected domain stops the lookup and posts 9 with both spellings, as
                // requestRecall does.
                if (!e.equals(fixed)) {
                    AuthEvent evt = new AuthEvent(
                            9, null, null, 0, e, fixed, null);
                    results.postValue(evt);
                    return;
                }
                // The lookup handler receives the view model and the email; kind 27 is shared with
                // submitEmail.
                UserInfo.instance.loginWithNumber(
                        activity, e,
                        new MultiPurposeHandler(27, this, e));
                break;
            }
        }
    }

    /**
     * Looks up the email the user submitted.
     */
    public final void submitEmail(Activity hostActivity, String email) {
        // Normalised before the empty check, so whitespace-only input counts as empty; email must
        // be non-null. Unlike submitIdentifier, there is no domain correction.
        String trimmedEmail = email.trim().toLowerCase(java.util.Locale.ROOT);
        if (TextUtils.isEmpty(trimmedEmail) || !AppHelpers.isValidEmail(trimmedEmail)) {
            results.postValue(AuthEvent.badEmailState());
            return;
        }
        UserInfo.instance.loginWithNumber(hostActivity, trimmedEmail,
                new MultiPurposeHandler(27, this, trimmedEmail));
    }

    /**
     * Validates {@code email} and continues the login for {@code mode}
     * on the campaign route.
     */
    public static void routeValidEmail(int mode, Activity mailActivity, String email,
                                String signUpMode, MutableLiveData results,
                                Consumer next) {
        // A null email becomes the empty string and so falls to the invalid branch.
        String normalized = email == null ? "" : email.trim().toLowerCase(java.util.Locale.ROOT);
        if (!TextUtils.isEmpty(normalized) && AppHelpers.isValidEmail(normalized)) {
            // Tracked before the lookup; mode must be 1 or 2 for trackAuthEvent.
            trackAuthEvent(mode, "event=route_selected|campaign=true");
            UserInfo.instance.loginWithNumber(mailActivity, normalized,
                    new CampaignLoginCallback(mode, mailActivity, normalized, signUpMode, results, next));
            return;
        }
        // Invalid input is delivered first and reported second. It goes through deliverResult, so
        // the consumer gets it when results is null.
        deliverResult(results, next, AuthEvent.invalidEmailState());
        reportAuthFailed(mode, "invalid_email");
    }

    /**
     * Routes a validated email into the per-login-mode entry call
     */
    public static void routeEmailLogin(int mode, Activity mailActivity, String email,
                                String signUpMode, MutableLiveData results) {
        String normalized = email == null ? "" : email.trim().toLowerCase(java.util.Locale.ROOT);
        // Here analytics is reported before the event is posted, the reverse of routeValidEmail.
        if (TextUtils.isEmpty(normalized) || !AppHelpers.isValidEmail(normalized)) {
            AuthEvent evt = AuthEvent.invalidEmailState();
            reportAuthFailed(mode, "invalid_email");
            results.postValue(evt);
            return;
        }
        UserInfo userInfo = UserInfo.instance;
        boolean registered = UserInfo.hasAccounts();
        trackAuthEvent(mode, "event=route_selected|bind_registration=" + registered);
        // A device that already has accounts logs in through EmailLoginCallback. Otherwise an
        // active campaign goes through routeValidEmail. Otherwise sign-in is called directly, and
        // an OverwriteResultCallback of kind 1 posts 13 on success.
        if (registered) {
            EmailLoginCallback info = new EmailLoginCallback();
            info.mode = mode;
            info.email = normalized;
            info.signUpMode = signUpMode;
            info.results = results;
            userInfo.loginWithNumber(mailActivity, normalized, info);
        } else if (UserInfo.getCampaignType() != CampaignType.NONE) {
            // The email is already normalised, so normalising again leaves it unchanged. A second
            // route_selected event, with campaign=true, follows the one above with
            // bind_registration=false. No consumer is passed, so results must be non-null.
            routeValidEmail(mode, mailActivity, normalized, signUpMode, results, null);
        } else {
            ServerSideApi.signInUser(normalized, signUpMode,
                    new OverwriteResultCallback(
                            results, normalized, mode, 1));
        }
    }

    public static void reportAuthCompleted(String authMethod, String entryScreen) {
        // Always mode 1, so the label reads google_auth|event=auth_completed|surface=X|flow=Y
        // whichever surface is named.
        trackAuthEvent(1, "event=auth_completed|surface=" +
                authMethod + "|flow=" + entryScreen);
    }

    public static void reportOverwriteFailure(int mode, MutableLiveData results, String message) {
        // A null message is not equal to failed_has_account, so it yields 16 with reason
        // overwrite_failed.
        if ("failed_has_account".equals(message)) {
            AuthEvent evt = new AuthEvent(12, null, null, 0, null, null, null);
            postFailure(mode, results, evt, "account_exists");
            return;
        }
        AuthEvent evt = new AuthEvent(16, null, null, 0, null, null, null);
        postFailure(mode, results, evt, "overwrite_failed");
    }

    public static void reportSignInFailure(int mode, MutableLiveData results, String message) {
        // Same mapping as reportOverwriteFailure, except the non-account failure is 15 with reason
        // signin_failed.
        if ("failed_has_account".equals(message)) {
            AuthEvent evt = new AuthEvent(12, null, null, 0, null, null, null);
            postFailure(mode, results, evt, "account_exists");
            return;
        }
        AuthEvent evt = new AuthEvent(15, null, null, 0, null, null, null);
        postFailure(mode, results, evt, "signin_failed");
    }

    public static void createUserAccount(int mode, Activity mailActivity, String email,
                                  String signUpMode, MutableLiveData results,
                                  Consumer next) {
        // The kind 1 callback delivers 25 on success. On failure it delivers 26 and reports
        // create_failed, through results or, when that is null, next.
        AccountFallbackCallback dispatchServiceCallback = new AccountFallbackCallback(results, next, email, mode, 1);
        // Runs before apiService is read below, with the same email.
        ServerSideApi.rebuildApiService(email);
        String advertisingId = ContactUtils.getAdvertisingId();
        UserInfo userInfo = UserInfo.instance;
        String gclid = Strings.getValue(userInfo, "gclid");
        String countryCode = AppConstants.getCountryCode();
        String language = java.util.Locale.getDefault().getLanguage();
        String appVersion = AppConstants.getAppVersion(mailActivity);
        String deviceType = AppConstants.getDeviceType(mailActivity);
        String appsFlyerUid = AppsFlyerLib.getInstance().getAppsFlyerUID(mailActivity);
        String appInstanceId = AppleAuthManager.getPrefsInstance().getString2("app_instance_id");
        // The analytics event is labelled with the email before the request is queued.
        AnalyticsLogger.getInstance().logEventWithLabel(
                AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.createUserForFreeText, email);

        // The request runs asynchronously through enqueue. The arguments are positional, so their
        // order must match the service method.
        ServerSideApi.apiService.createUserForFreeText(
                "YOUR_API_KEY",
                "android",
                userInfo.getDeviceId(),
                email,
                advertisingId,
                "individual",
                "",
                "",
                "no",
                signUpMode,
                gclid,
                countryCode,
                language,
                appVersion,
                deviceType,
                appsFlyerUid,
                appInstanceId,
                ServerSideApi.getFriendInviteToken()
        ).enqueue(new ServerResponseHandler(
                false, "createUserForFreeText", dispatchServiceCallback));
    }

    public static void resolveExistingUser(int mode, String email, String signUpMode,
                                    JSONObject body, MutableLiveData results) throws JSONException {
        // getString throws JSONException when has_user is missing, which reaches the caller before
        // anything is posted.
        String hasUser = body.getString("has_user");
        if ("yes".equals(hasUser)) {
            // A missing has_account counts as no. Example: has_user yes with no has_account skips
            // this branch and falls through to the overwrite call.
            String hasAccount = body.optString("has_account", "no");
            if ("yes".equals(hasAccount)) {
                AuthEvent evt = new AuthEvent(12, null, null, 0, null, null, null);
                postFailure(mode, results, evt, "account_exists");
                return;
            }
        } else if (!"no".equals(hasUser)) {
            // Other values: invalid or none give 21 with invalid_email, anything else gives 23
            // with generic_failure; in both cases no request is made.
            if ("invalid".equals(hasUser) || "none".equals(hasUser)) {
                postFailure(mode, results, AuthEvent.invalidEmailState(), "invalid_email");
                return;
            }
            postFailure(mode, results, AuthEvent.genericFailureState(), "generic_failure");
            return;
        }
        // Reached for has_user no, or yes without an account. Kind 0 posts 14 on success and uses
        // reportOverwriteFailure on failure.
        OverwriteResultCallback callback = new OverwriteResultCallback(results, email, mode, 0);
        AnalyticsLogger analytics = ServerSideApi.analytics;
        AnalyticsLogger.logLongMessage("ServerSideAPI::enqueueOverwriteUserForRegistrationLogin::start");
        // The service is rebuilt for this email before overwriteUser is called on it.
        ServerSideApi.rebuildApiService(email);
        AnalyticsLogger.getInstance().logEventWithLabel(
                AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.overwriteUser, email);
        // The current device and account credentials are read at call time and sent with the new
        // email.
        String deviceId = UserInfo.instance.getDeviceId();
        String accountId = UserInfo.getAccountId();
        String accountToken = UserInfo.getAccountToken();
        String accountNumber = UserInfo.getUserNumber();
        ServerSideApi.apiService.overwriteUser("YOUR_API_KEY", "android", deviceId, accountId, email, "",
                accountToken, accountNumber, "", "no", signUpMode, ServerSideApi.getFriendInviteToken())
                .enqueue(new ServerResponseHandler(false, "overwrite_user", callback));
    }

    public static void reportGoogleOAuthFailure(MutableLiveData results, int code) {
        AnalyticsLogger.logLongMessage("UnifiedAuthEntryViewModel:onUnifiedGoogleOAuthFailed reason="
                .concat(StringFormatter.failureReasonKey(code)));
        // 2: cancelled, 1: developer error
        if (code == 2) {
            // A cancelled sign-in is only logged: no event and no failure analytics.
            return;
        }
        if (code == 1) {
            AuthEvent evt = new AuthEvent(18, null, null, 0, null, null, null);
            // Reported before the post; mode 1 tags it as Google.
            reportAuthFailed(1, "oauth_developer_error");
            results.postValue(evt);
            return;
        }
        // Any other code, negatives included, is the general failure 17.
        AuthEvent evt = new AuthEvent(17, null, null, 0, null, null, null);
        reportAuthFailed(1, "oauth_failed");
        results.postValue(evt);
    }

    /**
     * Posts an {@link AuthEvent} on the result listener and emits the analytics failure event tagged with the supplied captureMode.
     */
    public static void postFailure(int captureMode, MutableLiveData results,
                            AuthEvent viewState, String failureReason) {
        // Analytics first, then the event, posted with postValue so any thread may call this.
        reportAuthFailed(captureMode, failureReason);
        results.postValue(viewState);
    }

    /**
     * Delivers the {@link AuthEvent} to {@code results}, or to {@code callback} when there is no live data.
     */
    public static void deliverResult(MutableLiveData results,
                              Consumer callback, AuthEvent evt) {
        // results wins when both are given. The consumer is used only when results is null, and
        // when both are null the event is dropped. setValue requires the main thread.
        if (results != null) {
            results.setValue(evt);
        } else if (callback != null) {
            callback.accept(evt);
        }
    }

    public static void reportAuthFailed(int captureMode, String reason) {
        // Example: mode 2 with invalid_email logs
        // apple_auth|event=auth_failed|reason=invalid_email.
        trackAuthEvent(captureMode, "event=auth_failed|reason=".concat(reason));
    }

    public static void reportSessionSetupFailed() {
        // Always tagged as Google.
        reportAuthFailed(1, "session_setup_failed");
    }

    /** Logs a user action prefixed with the provider tag: 1 for Google, 2 for Apple. */
    public static void trackAuthEvent(int captureMode, String payload) {
        AnalyticsLogger analytics = AnalyticsLogger.getInstance();
        AnalyticsEvent event = AnalyticsEvent.userAction;
        StringBuilder builder = new StringBuilder();
        String prefix;
        if (captureMode != 1) {
            if (captureMode != 2) {
                // throw null raises NullPointerException, so any mode other than 1 or 2 fails here
                // before anything is logged.
                throw null;
            }
            prefix = "apple_auth|";
        } else {
            prefix = "google_auth|";
        }
        String label = builder.append(prefix).append(payload).toString();
        // Both providers log under the same component and event; only the prefix tells them apart.
        analytics.logEventWithLabel(
                AnalyticsComponent.GOOGLE_AUTH_MANAGER,
                event,
                label);
    }

    public final void handleEmailLookup(String email, JSONObject json) throws JSONException {
        // has_user is required; getString throws JSONException without it.
        String status = json.getString("has_user");
        if ("yes".equals(status)) {
            // A missing has_account counts as no. Yes with an account gives 5 with the email; yes
            // without one gives 6 without it.
            boolean hasAccount = "yes".equals(json.optString("has_account", "no"));
            if (hasAccount) {
                results.postValue(new AuthEvent(5,
                        null, email, 0, null, null, null));
            } else {
                results.postValue(new AuthEvent(6,
                        null, null, 0, null, null, null));
            }
        } else if ("no".equals(status)) {
            // No user gives 4 carrying the email.
            results.postValue(new AuthEvent(4,
                    null, email, 0, null, null, null));
        } else if ("invalid".equals(status) || "none".equals(status)) {
            // Invalid or none gives 7 through setValue, the only branch here that needs the main
            // thread; any other status gives 10.
            results.setValue(AuthEvent.badEmailState());
        } else {
            results.postValue(AuthEvent.unknownUserState());
        }
    }

    public final void handlePhoneLookup(String e164, JSONObject json) throws JSONException {
        String status = json.getString("has_user");
        if ("yes".equals(status)) {
            // A known number gives 3, with the number wrapped in a MobileNumber.
            MobileNumber mn = new MobileNumber(e164);
            results.postValue(new AuthEvent(3,
                    mn, null, 0, null, null, null));
        } else if ("no".equals(status)) {
            // An unknown number also gives 4, but the E.164 string travels in the email field.
            results.postValue(new AuthEvent(4,
                    null, e164, 0, null, null, null));
        } else if ("invalid".equals(status) || "none".equals(status)) {
            // Same invalid handling as the email lookup, type 7 by setValue, even though the input
            // was a number.
            results.setValue(AuthEvent.badEmailState());
        } else {
            results.postValue(AuthEvent.unknownUserState());
        }
    }

    /** Routes the Apple failure event based on the error code (2: cancelled, 1: developer error). */
    public final void onAppleOAuthFailed(int code) {
        // Same mapping as reportGoogleOAuthFailure, but with Apple's types (20 for developer
        // error, 19 otherwise) and mode 2.
        AnalyticsLogger.logLongMessage("UnifiedAuthEntryViewModel:onUnifiedAppleOAuthFailed reason="
                .concat(StringFormatter.failureReasonKey(code)));
        if (code == 2) return;
        if (code == 1) {
            AuthEvent evt = new AuthEvent(
                    20, null, null, 0, null, null, null);
            reportAuthFailed(2, "oauth_developer_error");
            results.postValue(evt);
            return;
        }
        AuthEvent evt = new AuthEvent(
                19, null, null, 0, null, null, null);
        reportAuthFailed(2, "oauth_failed");
        results.postValue(evt);
    }

    public final void onAppleOAuthSuccess(Activity activity, String email, String signUpMode) {
        StringBuilder sb = OnboardingUtils.concatToBuilder(
                "UnifiedAuthEntryViewModel:onUnifiedAppleOAuthSuccess email=",
                email, " primaryPlans=");
        // The log line records whether the device already has accounts, the same check
        // routeEmailLogin makes next.
        String message = sb.append(UserInfo.hasAccounts()).toString();
        AnalyticsLogger.logLongMessage(message);
        // Mode 2 tags the rest of the login as Apple.
        routeEmailLogin(2, activity, email, signUpMode, results);
    }

    /** Continues the login with the email returned by Google sign-in. */
    public final void onGoogleOAuthSuccess(Activity activity, String email, String signUpMode) {
        StringBuilder sb = OnboardingUtils.concatToBuilder(
                "UnifiedAuthEntryViewModel:onUnifiedGoogleOAuthSuccess email=",
                email, " primaryPlans=");
        String message = sb.append(UserInfo.hasAccounts()).toString();
        AnalyticsLogger.logLongMessage(message);
        // Mode 1 tags the rest of the login as Google.
        routeEmailLogin(1, activity, email, signUpMode, results);
    }
}
