/*
 * Keeps one DialogState per activity, uses it to drive the blocking server-connecting dialog, and
 * turns AuthEvents into follow-up screens and dialogs. A successful result for request 9001 only
 * sets pendingSignIn; the dialog appears on the next onResumeSignIn, which clears the flag, so
 * each such result shows the dialog at most once. showProgressDialog dismisses any earlier dialog
 * before creating a new one, so each activity tracks at most one. handleSignInError takes three
 * runnables from the caller and runs them around the dialogs and screens it opens.
 */
package app.auth.flow;

import android.app.Activity;
import android.text.TextUtils;

import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.LoadingLogoDialog;
import app.callbacks.Navigator;
import app.callbacks.SequentialRunnable;

import util.MethodToInvoke;
import app.tasks7.ContactLookup;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_sign_in.UnifiedAccountPasswordActivity;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.views.TrackableActivity;

import java.util.WeakHashMap;

/**
 * Shared progress dialog management and auth event dispatching for the sign-in screens.
 */
public abstract class SignInDialogs {

    /**
     * Weak keys let an activity's state be dropped once nothing else references that activity.
     */
    public static final WeakHashMap<Activity, DialogState> dialogStates = new WeakHashMap<>();

    // =====================================================================
    // Dialog State Lifecycle
    // =====================================================================

    public static DialogState getDialogState(Activity activity) {
        // The state is created and stored on first use, so callers get the same non-null object
        // for an activity for as long as the map keeps it.
        DialogState state = dialogStates.get(activity);
        if (state == null) {
            state = new DialogState();
            dialogStates.put(activity, state);
        }
        return state;
    }

    // Marks the progress dialog to be shown once the activity resumes.
    public static void onSignInActivityResult(TrackableActivity activity, int requestCode, int resultCode) {
        // Other request codes, or a result other than OK, leave the flag unchanged.
        if (requestCode == 9001 && resultCode == Activity.RESULT_OK) {
            getDialogState(activity).pendingSignIn = true;
        }
    }

    public static void onResumeSignIn(TrackableActivity activity) {
        DialogState state = getDialogState(activity);
        // The flag is cleared before the dialog is shown, so a second resume without a new result
        // shows nothing.
        if (!state.pendingSignIn) {
            return;
        }
        state.pendingSignIn = false;
        showProgressDialog(activity);
    }

    public static void showProgressDialog(Activity activity) {
        // An invalid activity gets no dialog, and its earlier dialog is left as it was.
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }

        // Dismissing first keeps the old dialog from being lost when the field is overwritten.
        dismissDialog(activity);
        DialogState state = getDialogState(activity);
        state.progressDialog = new LoadingLogoDialog(activity);
        state.progressDialog.setMessage(activity.getString(R.string.server_connecting));
        // The dialog is non-cancelable, so it stays on screen until dismissDialog runs.
        state.progressDialog.setIndeterminate(false);
        state.progressDialog.setCancelable(false);
        AppDialogs.showStyledDialog(state.progressDialog);
    }

    public static void dismissDialog(Activity activity) {
        // Uses get rather than getDialogState, so dismissing never creates state for an activity
        // that had none.
        DialogState state = dialogStates.get(activity);
        if (state == null) {
            return;
        }
        ContactLookup.dismissSafely(state.progressDialog);
        state.progressDialog = null;
    }

    // =====================================================================
    // Auth Error Handling
    // =====================================================================

    /**
     * Central auth event dispatcher. Routes AuthEvent to the correct dialog/screen.
     */
    public static void handleSignInError(
            Activity activity,
            String analyticsPrefix,
            AuthEvent event,
            Runnable onAccountNotFoundOk,
            Runnable onTryAgainTap,
            Runnable onEnterPasswordTap) {
        // Cases are ordinals of the event type.
        switch (MethodToInvoke.ordinal(event.type)) {
            // Sign-in case: password sign-in opens only when there is a non-empty email and a
            // payload. Otherwise the first runnable runs, a setup failure is reported, and
            // try-again runs.
            case 12:
                UnifiedAuthEntryViewModel.reportAuthCompleted(analyticsPrefix, "signin");
                if (!TextUtils.isEmpty(event.email) && event.payload != null) {
                    UnifiedAccountPasswordActivity.startPasswordSignIn(
                            activity, event.email, event.payload, false, false,
                            onAccountNotFoundOk, new SequentialRunnable(onAccountNotFoundOk, onTryAgainTap, 1));
                } else {
                    onAccountNotFoundOk.run();
                    UnifiedAuthEntryViewModel.reportSessionSetupFailed();
                    onTryAgainTap.run();
                }
                break;

            case 16:
                onAccountNotFoundOk.run();
                AppDialogs.showGoogleSignInUnavailableDialog(activity);
                break;

            case 17:
                onAccountNotFoundOk.run();
                AppDialogs.showGoogleSignInOAuthFailedDialog(activity);
                break;

            case 20:
                onAccountNotFoundOk.run();
                AppDialogs.showAccountNotRegisteredDialog(activity, null);
                break;

            // Both ordinals take the same enter-password path.
            case 21:
            case 22:
                onAccountNotFoundOk.run();
                onEnterPasswordTap.run();
                break;

            // With no email the user sees cannot-proceed; otherwise password sign-in opens with
            // the email as the MobileNumber value.
            case 23: {
                onAccountNotFoundOk.run();
                String peEmail = event.email;
                if (TextUtils.isEmpty(peEmail)) {
                    AppDialogs.showEmailScreenshotDialog(activity, activity.getString(R.string.cannot_proceed));
                } else {
                    Navigator.openSignInWithPassword(activity, new MobileNumber(peEmail));
                }
                break;
            }

            // Works like the sign-in case, but opens password creation and tags the completion
            // "create".
            case 24:
                UnifiedAuthEntryViewModel.reportAuthCompleted(analyticsPrefix, "create");
                if (!TextUtils.isEmpty(event.email) && event.payload != null) {
                    UnifiedAccountPasswordActivity.startPasswordCreation(
                            activity, event.email, event.payload, false,
                            onAccountNotFoundOk, new SequentialRunnable(onAccountNotFoundOk, onTryAgainTap, 2));
                } else {
                    onAccountNotFoundOk.run();
                    UnifiedAuthEntryViewModel.reportSessionSetupFailed();
                    onTryAgainTap.run();
                }
                break;

            case 25:
                onAccountNotFoundOk.run();
                activity.startActivity(new android.content.Intent(activity, com.pelrenor.app.views.EnterNumberSignIn.class));
                break;

            // Unlisted ordinals do nothing and do not even run the first runnable.
            default:
                break;
        }
    }

}
