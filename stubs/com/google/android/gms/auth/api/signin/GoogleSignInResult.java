// Stand-in for Google Sign-In (play-services-auth): the outcome of a sign-in.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {
    private final GoogleSignInAccount account;
    private final Status status;

    public GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    public GoogleSignInAccount getSignInAccount() { return account; }
    public Status getStatus() { return status; }
    public boolean isSuccess() { return status.isSuccess(); }
}
