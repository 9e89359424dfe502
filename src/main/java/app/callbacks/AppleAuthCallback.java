/*
 * Receives both outcomes of a Firebase sign-in task for an AppleAuthManager. Failures are logged,
 * reported and reduced to a numeric code for notifyOAuthFailed. A success pulls an e-mail address
 * from the result and starts another FirebaseAuth task, whose completion goes to a
 * MultiTaskListener holding 4, the manager and that address.
 */
package app.callbacks;

import android.text.TextUtils;

import app.dispatch.MultiTaskListener;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.internal.zzaf;
import com.google.firebase.auth.internal.zzx;
import com.google.firebase.auth.internal.zzz;

import java.util.Locale;

public final class AppleAuthCallback implements OnSuccessListener, OnFailureListener {

    public final AppleAuthManager manager;

    public AppleAuthCallback(AppleAuthManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onFailure(Exception e) {
        AnalyticsLogger.logLongMessage("AppleAuthManager:auth failed " + e);
        AnalyticsLogger.getInstance().reportError(e);

        // The code is 2 when the Firebase error code contains CANCEL and 1 for the listed setup
        // errors. Anything else, including non-Firebase exceptions or an empty code, stays 4.
        int errCode = 4;
        if (e instanceof FirebaseAuthException) {
            String code = ((FirebaseAuthException) e).a;
            if (!TextUtils.isEmpty(code)) {
                String s = code.toUpperCase(Locale.ROOT);

                if (s.contains("CANCEL")) {
                    errCode = 2;
                } else if (s.contains("OPERATION_NOT_ALLOWED")
                        || s.contains("CONFIGURATION")
                        || s.contains("INVALID_OAUTH")
                        || s.contains("INVALID_PROVIDER")) {
                    errCode = 1;
                }
            }
        }

        this.manager.notifyOAuthFailed(errCode);
    }

    @Override
    public final void onSuccess(Object result) {
        // A null value in field a is reported with code 4, the same code as the default in
        // onFailure.
        zzaf firebaseUser = ((zzz) result).a;
        if (firebaseUser == null) {
            this.manager.notifyOAuthFailed(4);
            return;
        }

        String email = firebaseUser.b.e;
        if (TextUtils.isEmpty(email)) {
            zzx info = ((zzz) result).b;
            email = "";
            // Fall back to the email from the provider profile
            if (info != null && info.c != null) {
                Object rawEmail = info.c.get("email");
                if (rawEmail instanceof String) {
                    email = (String) rawEmail;
                }
            }
        }

        FirebaseAuth.getInstance(xh.g_2.e(firebaseUser.c))
                .d(firebaseUser)
                .addOnCompleteListener(new
                        MultiTaskListener(
                        4,
                        this.manager,
                        email));
    }
}
