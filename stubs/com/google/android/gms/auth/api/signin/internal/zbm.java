// Stand-in for Google Sign-In's internal intent helper (zbm, R8 name): its logger and the sign-in
// screen intent (the stand-in SignInHubActivity, which ends cancelled).
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.logging.Logger;

public final class zbm {
    public static final Logger a = new Logger("GoogleSignInCommon", new String[0]);

    private zbm() {}

    public static Intent a(Context context, GoogleSignInOptions options) {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        intent.setClass(context, SignInHubActivity.class);
        intent.putExtra("serverClientId", options.getServerClientId());
        return intent;
    }
}
