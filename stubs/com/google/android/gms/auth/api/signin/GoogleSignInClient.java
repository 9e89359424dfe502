// Stand-in for Google Sign-In (play-services-auth): its sign-in screen closes cancelled; sign-out always succeeds.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.options = options;
    }

    public Context getApplicationContext() { return context; }
    public GoogleSignInOptions getApiOptions() { return options; }

    public Intent getSignInIntent() { return new Intent(context, SignInHubActivity.class); }

    public Task<Void> signOut() { return Tasks.forResult(null); }
    public Task<Void> revokeAccess() { return Tasks.forResult(null); }
}
