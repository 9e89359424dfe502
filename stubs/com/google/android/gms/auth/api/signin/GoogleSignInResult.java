// Stand-in for Google Sign-In (play-services-auth): the outcome of a sign-in.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {
    private final GoogleSignInAccount account;
    private final Status status;
    /** The status and account under their R8 names. */
    public final Status a;
    public final GoogleSignInAccount b;

    public GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
        this.a = status;
        this.b = account;
    }

    public GoogleSignInAccount getSignInAccount() { return account; }
    public Status getStatus() { return status; }
    public boolean isSuccess() { return status.isSuccess(); }
}
