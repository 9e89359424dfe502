/*
 * Reacts to the result of a Firebase credential sign-in for GoogleAuthManager. On failure, it
 * dismisses the progress dialog only when newUser is false, then runs the caller's failureAction
 * or reports OAuth failure code 3 to the owner. A success with no current user also reports code
 * 3. A success with a user passes the same dialog, activity and extra on to the follow-up step.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import app.tasks7.ContactLookup;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.internal.zzaf;

/**
 * Handles the result of signing in with a credential. On success it starts a second task, and
 * RefreshRunnable handles that result.
 */
public final class SignInCompleteListener implements OnCompleteListener {
   public final GoogleAuthManager owner;
   public final boolean newUser;
   public final Dialog progressDialog;
   public final Runnable failureAction;
   public final Activity activity;
   public final String extra;
   
   public SignInCompleteListener(GoogleAuthManager owner, boolean newUser, ProgressDialog progressDialog, Runnable failureAction, Activity activity, String extra) {
      this.owner = owner;
      this.newUser = newUser;
      this.progressDialog = progressDialog;
      this.failureAction = failureAction;
      this.activity = activity;
      this.extra = extra;
   }

   @Override
   public final void onComplete(Task task) {
      if (!task.isSuccessful()) {
         AnalyticsLogger.logLongMessage("signInWithCredential:failure:" + task.getException());
         if (!newUser) {
            ContactLookup.dismissSafely(progressDialog);
         }

         // A non-null failureAction replaces both notifyOAuthFailed and the failure dialog.
         if (failureAction != null) {
            failureAction.run();
         } else {
            owner.notifyOAuthFailed(3);
            // The failure dialog appears only when newUser is false, the same condition under
            // which the progress dialog is dismissed.
            if (!newUser) {
               AppDialogs.showGoogleSignInOAuthFailedDialog(activity);
            }
         }

      } else {
         AnalyticsLogger.logLongMessage("signInWithCredential:success");
         // Reads the owner's auth instance's current-user field. A successful task can still leave
         // it null, and that case reports code 3 without showing a dialog.
         FirebaseUser user = owner.firebaseAuth.f;
         if (user == null) {
            if (!newUser) {
               ContactLookup.dismissSafely(progressDialog);
            }

            owner.notifyOAuthFailed(3);
         } else {
            zzaf firebaseUser = (zzaf)user;
            // The follow-up task runs on the auth instance of the user's Firebase app.
            Task t = FirebaseAuth.getInstance(xh.g_2.e(firebaseUser.c)).d(user);
            // This path leaves the progress dialog open and hands it to RefreshRunnable together
            // with the other state.
            OnCompleteListener listener = new RefreshRunnable(owner, newUser, progressDialog, activity, extra);
            t.addOnCompleteListener(listener);
         }
      }
   }
}
