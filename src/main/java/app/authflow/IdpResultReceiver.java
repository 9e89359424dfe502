package app.authflow;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;

import com.google.firebase.auth.internal.zzbo;

/**
 * Waits for the result broadcast of the provider sign-in screen (GenericIdpActivity), completes
 * the sign-in task with it, then unregisters itself and lets a new sign-in start.
 */
public final class IdpResultReceiver extends BroadcastReceiver {
    private final zzbo presenter;
    private final Activity activity;
    private final TaskCompletionSource source;
    private final FirebaseAuth auth;

    public IdpResultReceiver(zzbo presenter, Activity activity,
                             TaskCompletionSource source, FirebaseAuth auth) {
        this.presenter = presenter;
        this.activity = activity;
        this.source = source;
        this.auth = auth;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
        presenter.receiver = null;
        presenter.suppressed = false;
        String status = intent != null
                ? intent.getStringExtra("com.google.firebase.auth.internal.STATUS") : null;
        // The stand-in auth signs no one in, so a provider result can only end in failure.
        source.trySetException(new FirebaseAuthException("ERROR_WEB_CONTEXT_CANCELED",
                status != null ? status : "The web operation was canceled by the user."));
    }
}
