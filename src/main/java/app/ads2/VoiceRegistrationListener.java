/*
 * Waits for a task result holding an FCM token and then registers the stored voice access token
 * with Twilio on the FCM channel. ConfirmDialog receives the registration outcome, along with the
 * manager, the request id and both timeout callbacks.
 */
package app.ads2;

import app.callbacks.AnalyticsLogger;
import camera.ConfirmDialog;
import app.verification.channels.RegistrationTimeoutTask;

import com.google.android.gms.tasks.OnSuccessListener;
import com.twilio.voice.Voice;

public final class VoiceRegistrationListener implements OnSuccessListener {
    public final TwilioCallManager manager;
    public final String token;
    /**
     * Passed through to ConfirmDialog together with both callbacks, which act on the registration
     * outcome.
     */
    public final int requestId;
    public final RegistrationTimeoutTask successCallback;
    public final RegistrationTimeoutTask failureCallback;

    public VoiceRegistrationListener(TwilioCallManager manager, String token,
                                     int requestId,
                                     RegistrationTimeoutTask successCallback,
                                     RegistrationTimeoutTask failureCallback) {
        this.manager = manager;
        this.token = token;
        this.requestId = requestId;
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
    }

    @Override
    public void onSuccess(final Object result) {
        // The task result must be a String; any other type makes this cast throw.
        final String fcmToken = (String) result;
        final AnalyticsLogger logger = TwilioCallManager.analytics;
        // The access token from construction is paired with the FCM token delivered here.
        Voice.register(
            token,
            Voice.RegistrationChannel.FCM,
            fcmToken,
            new ConfirmDialog(manager, requestId, successCallback, failureCallback)
        );
    }
}
