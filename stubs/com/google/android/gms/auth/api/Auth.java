// Stand-in for Google Sign-In (play-services-auth): the sign-in API descriptor.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

public final class Auth {
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API");

    /** GOOGLE_SIGN_IN_API under its R8 name. */
    public static final Api<GoogleSignInOptions> a = GOOGLE_SIGN_IN_API;

    private Auth() {}
}
