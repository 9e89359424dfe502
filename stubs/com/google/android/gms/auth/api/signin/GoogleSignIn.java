// Stand-in for Google Sign-In (play-services-auth): no account is ever signed in; results read as cancelled.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED. */
    public static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {}

    public static GoogleSignInAccount getLastSignedInAccount(Context context) { return null; }

    /** getLastSignedInAccount under its R8 name. */
    public static GoogleSignInAccount a(Context context) { return getLastSignedInAccount(context); }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /** Reads the sign-in screen's result; without an account in it, the task fails with its status (cancelled by default). */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        Status status = data == null ? null : (Status) data.getParcelableExtra("googleSignInStatus");
        if (status == null) status = new Status(SIGN_IN_CANCELLED);
        return Tasks.forException(new ApiException(status));
    }
}
