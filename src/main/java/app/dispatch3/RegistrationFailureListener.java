package app.dispatch3;

import androidx.annotation.NonNull;

import app.ads2.TwilioCallManager;
import app.verification.channels.RegistrationTimeoutTask;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Kind 2: the push token for a verification-call registration could not be had; the attempt
 * fails through the manager, which ignores it when a newer attempt has started.
 */
public final class RegistrationFailureListener implements OnFailureListener {
    public final TwilioCallManager manager;
    public final int attempt;
    public final RegistrationTimeoutTask onFailure;
    public final int kind;

    public RegistrationFailureListener(TwilioCallManager manager, int attempt, RegistrationTimeoutTask onFailure, int kind) {
        this.manager = manager;
        this.attempt = attempt;
        this.onFailure = onFailure;
        this.kind = kind;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        manager.onVerificationCallFailed(attempt, "fcm_token_failed", onFailure);
    }
}
