// Stand-in for Google Sign-In (play-services-auth): its sign-in screen closes cancelled; sign-out always succeeds.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient extends GoogleApi<GoogleSignInOptions> {
    public GoogleSignInClient(Context context, Activity activity, Api<GoogleSignInOptions> api,
                              GoogleSignInOptions options, GoogleApi.Settings settings) {
        super(context, api, options, settings);
    }

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this(context, null, Auth.GOOGLE_SIGN_IN_API, options, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    public Intent getSignInIntent() { return new Intent(getApplicationContext(), SignInHubActivity.class); }

    public Task<Void> signOut() { return Tasks.forResult(null); }
    public Task<Void> revokeAccess() { return Tasks.forResult(null); }

    /**
     * The sign-in implementation to use (R8 name d): 4 is the Play services sign-in screen, which
     * here is the stand-in SignInHubActivity.
     */
    public int d() { return 4; }
}
