/*
 * Signs the user in with a Google account and then exchanges the resulting ID token with Firebase,
 * reporting progress to analytics at each step. `startSignIn` is the entry point: it stores the
 * result launcher and optional `OAuthCallback`, then either reuses a cached account or opens the
 * account picker. The picker's result comes back through `handleActivityResult` (request code
 * 9001), which either continues to `firebaseAuthWithGoogle` or reports a failure reason. The
 * `unifiedCallback` field is shared state that decides between two paths: callback notifications,
 * or loading and error dialogs shown here.
 */
package app.callbacks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.internal.zbm;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiExceptionMapper;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthCredential;
import com.pelrenor.app.R;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.TrackableActivity;

import app.dispatch.ActionTask;
import app.dispatch.StringFormatter;
import app.tasks7.ContactLookup;
import util.MethodToInvoke;
import androidx.activity.result.ActivityResultLauncher;
import text.Strings;

public final class GoogleAuthManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed manager.
     */
    public static volatile GoogleAuthManager instance;
    public final FirebaseAuth firebaseAuth;
    public final GoogleSignInClient signInClient;
    /**
     * When non-null, the picker intent goes through this launcher instead of
     * startActivityForResult; startSignIn overwrites it on each call.
     */
    public ActivityResultLauncher launcher;
    public final int authType;
    /**
     * Null means the legacy path, where this class shows the loading and error dialogs; non-null
     * means outcomes go to the callback. startSignIn sets it and notifyOAuthFailed clears it.
     */
    public OAuthCallback unifiedCallback;

    /**
     * Builds one sign-in client configured with the web client ID from resources. Construction
     * throws if that ID is empty, after the ID has been logged as "empty".
     */
    public GoogleAuthManager(Context context, int authType) {
        Context applicationContext = context.getApplicationContext();
        this.firebaseAuth = FirebaseAuth.getInstance();
        this.authType = authType;
        String webClientId = context.getString(R.string.default_web_client_id);

        StringBuilder webLog = new StringBuilder();
        String randomWebString;
        webLog.append("GoogleAuthManager:init");
        webLog.append(" webClientId=");
        // Logs only the first 8 characters and the part from '@' on
        if (TextUtils.isEmpty(webClientId)) {
            randomWebString = "empty";
        } else {
            // For example, a 30-character ID with '@' at index 20 is logged as characters 0 to 7,
            // an ellipsis, then characters 20 to 29. An ID with no '@' (index -1) or with '@'
            // within the first nine characters is logged whole.
            int badCharacter = webClientId.indexOf('@');
            randomWebString = badCharacter <= 8 ? webClientId : webClientId.substring(0, 8) + "…" + webClientId.substring(badCharacter);
        }
        webLog.append(randomWebString);
        webLog.append(" package=").append(applicationContext.getPackageName());
        webLog.append(" authType=").append(StringFormatter.authTypeName(authType));
        AnalyticsLogger.logLongMessage(webLog.toString());

        GoogleSignInOptions.Builder optionsBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.k);
        optionsBuilder.d = true;
        // Preconditions.checkNotEmpty throws IllegalArgumentException on an empty ID, so a missing
        // resource fails here rather than at sign-in time.
        Preconditions.checkNotEmpty(webClientId);
        String existingClientId = optionsBuilder.e;
        // Rejects a builder that already carries a different server client ID; with a fresh
        // builder this passes whenever the field is still null.
        Preconditions.checkArgument(existingClientId == null || existingClientId.equals(webClientId),
                "two different server client ids provided");
        optionsBuilder.e = webClientId;
        optionsBuilder.a.add(GoogleSignInOptions.l);
        GoogleSignInOptions signInOptions = optionsBuilder.a();
        Api api = Auth.a;
        GoogleApi.Settings.Builder settingsBuilder = new GoogleApi.Settings.Builder();
        settingsBuilder.a = new ApiExceptionMapper();
        GoogleApi.Settings settings = settingsBuilder.a();

        // The ApiExceptionMapper set in the settings above is what turns failed API calls into
        // ApiException for the client's tasks.
        this.signInClient = new GoogleSignInClient(context, null, api, signInOptions, settings);
    }

    /**
     * The first caller's context and authType fix the singleton; arguments passed on later calls
     * are ignored once an instance exists.
     */
    public static GoogleAuthManager getInstance(Context context, int authType) {
        if (instance == null) {
            synchronized (GoogleAuthManager.class) {
                if (instance == null)
                    instance = new GoogleAuthManager(context, authType);

            }
        }

        return instance;
    }

    /**
     * The given runnable goes to the listener attached to the sign-out task, so whatever that
     * listener does with it happens only after sign-out completes.
     */
    public final void clearCachedSession(Runnable session) {
        AnalyticsLogger.logLongMessage("GoogleAuthManager:clearCachedGoogleSignInSession reason=account_exists");
        AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.GOOGLE_AUTH_MANAGER, AnalyticsEvent.userAction,
                "google_auth|event=session_cleared|reason=account_exists");

        firebaseAuth.c();
        signInClient.signOut().addOnCompleteListener(new CompletionListener(4, session));
    }

    /**
     * Exchanges an ID token for a Firebase sign-in. The outcome is handled in
     * SignInCompleteListener, which receives whether a unified callback existed, the dialog (null
     * on the unified path), the caller's callback, the activity and the account name.
     */
    public final void firebaseAuthWithGoogle(Activity activity, String idToken, String accountName, ActionTask callback) {
        AnalyticsLogger.logLongMessage("firebaseAuthWithGoogle");
        boolean hasUnified = this.unifiedCallback != null;
        ProgressDialog loadingDialog = null;
        // Only the legacy path shows a blocking "connecting" dialog; unified callers draw their
        // own progress.
        if (!hasUnified) {
            loadingDialog = ServerSideApi.getLoadingDialog(activity, R.string.server_connecting);
            AppDialogs.showStyledDialog(loadingDialog);
        }

        GoogleAuthCredential credential = new GoogleAuthCredential(idToken, null);
        // Registering with the activity ties the listener to that activity's lifecycle, so it is
        // removed when the activity stops.
        firebaseAuth.b(credential).addOnCompleteListener(activity,
                new SignInCompleteListener(this, hasUnified, loadingDialog, callback, activity, accountName));
    }

    /**
     * Opens the Google account picker and lets the unified callback react first through
     * onPickerLaunched. The result must come back through handleActivityResult, either by way of
     * the launcher or through request code 9001.
     */
    public final void launchAccountPicker(TrackableActivity activity) {
        boolean hasUnified = this.unifiedCallback != null;
        AnalyticsLogger.logLongMessage(new StringBuilder().append("GoogleAuthManager:launchGoogleAccountPicker unified=").append(hasUnified).toString());
        if (hasUnified) {
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.GOOGLE_AUTH_MANAGER, AnalyticsEvent.userAction,
                    "google_auth|event=account_picker_launched|unified=true");

            this.unifiedCallback.onPickerLaunched();
        }

        GoogleSignInClient signInClient = this.signInClient;
        Context applicationContext = signInClient.getApplicationContext();
        // The sign-in intent depends on the client's implementation mode
        int action = signInClient.d();
        // The mode value is shifted down by one before the branch. For example, a mode of 3 gives
        // n = 2 and the fallback intent, a mode of 4 gives n = 3 and the plain intent, and any
        // other non-zero mode gives the intent with the NO_IMPL action.
        int n = action - 1;
        if (action == 0)
            throw null;

        Intent noImplementationSignInIntent;

        if (n != 2) {
            if (n != 3) {

                GoogleSignInOptions options = signInClient.getApiOptions();
                Logger logger = zbm.a;
                logger.d("getNoImplementationSignInIntent()");
                Intent intent = zbm.a(applicationContext, options);
                intent.setAction("com.google.android.gms.auth.NO_IMPL");
                noImplementationSignInIntent = intent;
            } else
                noImplementationSignInIntent = zbm.a(applicationContext, signInClient.getApiOptions());

        } else {
            GoogleSignInOptions options = signInClient.getApiOptions();
            Logger logger = zbm.a;
            logger.d("getFallbackSignInIntent()");
            Intent intent = zbm.a(applicationContext, options);
            intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
            noImplementationSignInIntent = intent;
        }

        ActivityResultLauncher launcher = this.launcher;
        // With no launcher registered, the activity must forward onActivityResult to
        // handleActivityResult, since 9001 is the only request code that method accepts.
        if (launcher != null) {
            launcher.launch(noImplementationSignInIntent, null);

        } else
            activity.startActivityForResult(noImplementationSignInIntent, 9001);

    }

    /**
     * Reads and clears the callback before invoking it, so a callback fires at most once per
     * startSignIn. A callback that restarts sign-in can then install a new one without it being
     * wiped here. With no callback, this method only logs.
     */
    public final void notifyOAuthFailed(int reason) {
        OAuthCallback unifiedCallback = this.unifiedCallback;
        this.unifiedCallback = null;

        AnalyticsLogger.logLongMessage(new StringBuilder().append("GoogleAuthManager:notifyUnifiedOAuthFailed hasCallback=").append(unifiedCallback != null)
                .append(" reason=")
                .append(StringFormatter.failureReasonName(reason))
                .toString());

        if (unifiedCallback != null) {
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.GOOGLE_AUTH_MANAGER,
                    AnalyticsEvent.userAction,
                    "google_auth|event=oauth_failed|reason=".concat(StringFormatter.failureReasonKey(reason)));
            unifiedCallback.onFailed(reason);
        }
    }

    /**
     * Turns the picker's result intent into a sign-in outcome. Success continues to the Firebase
     * exchange with no ActionTask; failure is logged, reported, and routed either to the unified
     * callback or to a legacy dialog. Results with other request codes are ignored.
     */
    public final void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == 9001) {
            boolean hasUnified;
            hasUnified = true;

            boolean dataNull = data == null;
            AnalyticsLogger.logLongMessage(Strings.concat(resultCode, "GoogleAuthManager:onActivityResult rc=", " dataNull=")
                    + dataNull
                    + " unified="
                    + (this.unifiedCallback != null));
            GoogleSignInResult signInResult;
            // Null data and a missing status both fall back to Status.RESULT_INTERNAL_ERROR.
            if (data == null) {
                signInResult = new GoogleSignInResult(null, Status.RESULT_INTERNAL_ERROR);
            } else {
                Status status = (Status) data.getParcelableExtra("googleSignInStatus");
                GoogleSignInAccount signedInAccount = (GoogleSignInAccount) data.getParcelableExtra("googleSignInAccount");
                // A returned account counts as success even when a status extra is also present;
                // the status is used only when the account is missing.
                if (signedInAccount == null) {
                    signInResult = new GoogleSignInResult(null, status == null ? Status.RESULT_INTERNAL_ERROR : status);
                } else {
                    signInResult = new GoogleSignInResult(signedInAccount, Status.RESULT_SUCCESS);
                }
            }
            // The result is wrapped in a Task so that a failure surfaces as an ApiException
            // carrying the status code, which the catch below branches on.
            Status resultStatus = signInResult.a;
            GoogleSignInAccount resultAccount;
            Task<GoogleSignInAccount> signInTask;
            if (resultStatus.isSuccess() && (resultAccount = signInResult.b) != null) {
                signInTask = Tasks.forResult(resultAccount);
            } else {
                signInTask = Tasks.forException(ApiExceptionUtil.a(resultStatus));
            }
            AnalyticsLogger.logLongMessage("handleSignInResult activityResultCode=" + resultCode);
            try {
                GoogleSignInAccount account = signInTask.getResult(ApiException.class);
                AnalyticsLogger.logLongMessage("signInResult:success email=" + account.c);
                // Passes a null callback, so any follow-up after the Firebase sign-in depends only
                // on the listener and on unifiedCallback.
                this.firebaseAuthWithGoogle(activity, account.b, account.c, null);
            } catch (ApiException e) {
                Object result;

                // Maps known status codes to readable names for the log only: 12501 gives
                // SIGN_IN_CANCELLED, 12502 gives SIGN_IN_CURRENTLY_IN_PROGRESS, 10 gives
                // DEVELOPER_ERROR, 12500 gives SIGN_IN_FAILED, and anything else gets the UNKNOWN_
                // prefix.
                if (e.getStatusCode() != 12501) {
                    if (e.getStatusCode() != 12502) {
                        if (e.getStatusCode() != 10) {
                            if (e.getStatusCode() != 12500) {
                                result = StringFormatter.withPrefix(e.getStatusCode(), "UNKNOWN_");
                            } else
                                result = "SIGN_IN_FAILED";

                        } else
                            result = "DEVELOPER_ERROR";

                    } else
                        result = "SIGN_IN_CURRENTLY_IN_PROGRESS";

                } else
                    result = "SIGN_IN_CANCELLED";


                StringBuilder signInFailedLog = new StringBuilder();
                signInFailedLog.append("signInResult:failed code=")
                        .append(e.getStatusCode())
                        .append(" name=").append(result);
                signInFailedLog.append(" message=").append(e.getMessage());
                signInFailedLog.append(" developerErrorHint=");

                String helperMessage;
                if (e.getStatusCode() == 10)
                    helperMessage = "check Firebase SHA-1 + default_web_client_id";
                else
                    helperMessage = "none";

                signInFailedLog.append(helperMessage);
                AnalyticsLogger.logLongMessage(signInFailedLog.toString());
                AnalyticsLogger.getInstance().reportError(e);

                ProgressDialog dialog = ServerSideApi.getLoadingDialog(activity, R.string.server_connecting);
                ContactLookup.dismissSafely(dialog);
                // Collapses status codes into three failure reasons: 10 gives 1, 12501 gives 2,
                // and every other code gives 3. For example, a cancelled picker (12501) yields
                // reason 2.
                final int reason = e.getStatusCode() == 10 ? 1 : e.getStatusCode() == 12501 ? 2 : 3;
                // The unified state must be captured before notifyOAuthFailed, because that call
                // sets unifiedCallback to null and a later check would always take the legacy
                // branch.
                if (this.unifiedCallback == null)
                    hasUnified = false;
                this.notifyOAuthFailed(reason);

                if (!hasUnified) {
                    // Only the legacy path picks a dialog: the first case shows the "unavailable"
                    // dialog, the second shows nothing, and all others show the OAuth-failed
                    // dialog.
                    switch (MethodToInvoke.ordinal(reason)) {
                        case 0:
                            AppDialogs.showGoogleSignInUnavailableDialog(activity);
                            return;
                        case 1:
                            break;

                        default:
                            AppDialogs.showGoogleSignInOAuthFailedDialog(activity);
                    }
                }
            }
        }
    }

    /**
     * Launcher and callback are stored before anything else, so a failure reported here and a
     * later activity result both see the current caller. Passing a null callback selects the
     * legacy path with dialogs.
     */
    public final void startSignIn(TrackableActivity activity, OAuthCallback callback, ActivityResultLauncher launcher) {
        this.launcher = launcher;
        this.unifiedCallback = callback;
        // Without a network connection, sign-in stops here: unified callers get failure reason 3,
        // and legacy callers get the dialog chosen for reason 3.
        if (!ContactUtils.checkNetwork(activity, AnalyticsComponent.GOOGLE_AUTH_MANAGER, "google_sign_in")) {
            if (callback != null) {
                this.notifyOAuthFailed(3);
            } else {
                int dialogKind = MethodToInvoke.ordinal(3);
                if (dialogKind != 0) {
                    if (dialogKind != 1) {
                        AppDialogs.showGoogleSignInOAuthFailedDialog(activity);
                    }
                } else {
                    AppDialogs.showGoogleSignInUnavailableDialog(activity);
                }
            }
            return;
        }
        // The tap event is logged against the calling screen only on the legacy path; unified
        // flows log their own events under this manager's component.
        if (callback == null) {
            AnalyticsLogger.getInstance().logEventWithLabel(activity.getScreen(), AnalyticsEvent.userAction, "google_auth|event=tap|surface=legacy");
        }
        // When an account is already available, the picker is skipped and its tokens go straight
        // to Firebase, with an ActionTask as the follow-up. Otherwise the picker opens.
        GoogleSignInAccount account = GoogleSignIn.a(activity);
        if (account != null) {
            AnalyticsLogger.logLongMessage("signInWithCredential:cached_account");
            if (callback != null) {
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.GOOGLE_AUTH_MANAGER, AnalyticsEvent.userAction,
                        "google_auth|event=cached_account_used|unified=true");
            }
            firebaseAuthWithGoogle(activity, account.b, account.c, new ActionTask(8, this, activity));
        } else {
            AnalyticsLogger.logLongMessage("signInWithCredential:no_cached_account");
            launchAccountPicker(activity);
        }
    }
}
