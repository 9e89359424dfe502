package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.TextView;

import app.ads2.ValueCallback2;
import app.auth.TokenResult;
import app.binding2.CheckInDialogBinding;
import app.coachmark.OnboardingUtils;
import app.dispatch.StringFormatter;
import app.feature.FeatureUtils;
import app.tasks7.ContactLookup;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;

/**
 * One object serves two roles. The first constructor builds a reward callback (onResult) and the
 * second builds a token listener (onComplete). Calling the other role's method fails its casts on
 * target and extra.
 */
public final class RefreshRunnable implements ValueCallback2, OnCompleteListener {
   public final boolean keepDialog;
   public final Activity activity;
   // Runnable for the reward callback, GoogleAuthManager for the token callback
   public final Object target;
   public final Dialog dialog;
   // CheckInDialogBinding for the reward callback, the e-mail for the token callback
   public final Object extra;

   public RefreshRunnable(Activity activity, Runnable onReward, boolean keepDialog, Dialog dialog, CheckInDialogBinding binding) {
      this.activity = activity;
      this.target = onReward;
      this.keepDialog = keepDialog;
      this.dialog = dialog;
      this.extra = binding;
   }

   public RefreshRunnable(GoogleAuthManager manager, boolean keepDialog, Dialog dialog, Activity activity, String email) {
      this.target = manager;
      this.keepDialog = keepDialog;
      this.dialog = dialog;
      this.activity = activity;
      this.extra = email;
   }

   @Override
   public final void onComplete(Task task) {
      GoogleAuthManager manager = (GoogleAuthManager)this.target;
      String email = (String)this.extra;
      int authType = manager.authType;
      boolean successful = task.isSuccessful();
      String token;
      if (!successful) {
         StringBuilder failure = new StringBuilder("getIdToken:failed");
         failure.append(task.getException());
         AnalyticsLogger.logLongMessage(failure.toString());
         AnalyticsLogger.getInstance().reportError(task.getException());
         // With keepDialog set, the progress dialog stays up and no failure dialog is shown, but
         // the manager is still told of the failure with code 3.
         if (!this.keepDialog) {
            ContactLookup.dismissSafely(this.dialog);
         }

         manager.notifyOAuthFailed(3);
         if (!this.keepDialog) {
            AppDialogs.showGoogleSignInOAuthFailedDialog(this.activity);
         }

      } else {
         // The token is not checked here; an empty token only matters on the unified path below.
         token = ((TokenResult)task.getResult()).token;
         OnboardingUtils.logMessage("getIdToken:success:", token);
         if (!this.keepDialog) {
            ContactLookup.dismissSafely(this.dialog);
         }

         OAuthCallback callback = manager.unifiedCallback;
         if (callback != null) {
            // The callback is cleared before it is invoked, so it fires at most once per manager.
            manager.unifiedCallback = null;
            // Both the e-mail and the token must be non-empty. Otherwise the callback gets
            // onFailed(3), the same code as a failed task.
            if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(token)) {
               AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.GOOGLE_AUTH_MANAGER, AnalyticsEvent.userAction, "google_auth|event=oauth_succeeded|unified=true");
               callback.onSuccess(email, token);
            } else {
               callback.onFailed(3);
            }

         } else if (authType == 0) {
            // an unset auth type is not allowed here
            throw new NullPointerException();
         } else if (authType != 19) {
            // This failure dialog is shown even when keepDialog is set, unlike the task-failure
            // path.
            AnalyticsLogger.logLongMessage("GoogleAuthManager:campaign OAuth requires UnifiedRegistrationOAuthCallback");
            AppDialogs.showGoogleSignInOAuthFailedDialog(this.activity);
         } else {
            StringBuilder typeMessage = new StringBuilder("for normal user:authType:");
            typeMessage.append(StringFormatter.authTypeName(authType));
            AnalyticsLogger.logLongMessage(typeMessage.toString());
            StringBuilder overwriteMessage = new StringBuilder("Try to overwrite user. Email:");
            overwriteMessage.append(email);
            AnalyticsLogger.logLongMessage(overwriteMessage.toString());
            // Empty strings go in the first and third positions. The outcome is handled by
            // GoogleSignInCallback.
            ServerSideApi.overwriteUserLegacy("", email, "", token, this.activity, new GoogleSignInCallback(manager, this.activity, email));
         }
      }
   }

   @Override
   public final void onResult(double amount, boolean success) {
      Runnable onReward = (Runnable)this.target;
      CheckInDialogBinding binding = (CheckInDialogBinding)this.extra;
      // A failed reward, or an activity that is no longer valid, changes nothing, and the amount
      // is ignored.
      if (success) {
         Activity activity = this.activity;
         if (!AppUtils.isActivityInvalid(activity)) {
            if (onReward != null) {
               onReward.run();
            }

            // The balance text is updated only for a kept dialog that is still showing, so the
            // dialog must be non-null when keepDialog is true.
            if (this.keepDialog && this.dialog.isShowing()) {
               String unit;
               if (UserInfo.instance.isFreePlan()) {
                  unit = "Points";
               } else {
                  unit = "USD";
               }

               ((TextView)binding.messageView).setText(activity.getString(R.string.rewarded_ad_completed_balance_message, new Object[]{FeatureUtils.formatDecimal(FeatureUtils.percentIfPresent(amount, unit))}));
            }
         }
      }

   }
}
