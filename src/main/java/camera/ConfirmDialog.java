package camera;

import app.callbacks.AnalyticsEvent;
import app.ads2.PhoneCallManager2;
import app.ads2.TwilioCallManager;
import app.verification.channels.RegistrationTimeoutTask;

import com.twilio.voice.RegistrationException;
import com.twilio.voice.RegistrationListener;

/**
 * Outcome of one Twilio Voice registration for a verification call. state is the registration
 * generation the attempt started with; onSuccess runs when it is still the current one, and
 * onFailure goes to the manager's failure path. (The other roles that shared this class in the
 * built app, such as a connectivity monitor and grid layout helpers, belong to libraries.)
 */
public final class ConfirmDialog implements RegistrationListener {

  public final TwilioCallManager manager;
  public final int state;
  public final RegistrationTimeoutTask onSuccess;
  public final RegistrationTimeoutTask onFailure;

  public ConfirmDialog(TwilioCallManager manager, int state, RegistrationTimeoutTask onSuccess, RegistrationTimeoutTask onFailure) {
    this.manager = manager;
    this.state = state;
    this.onSuccess = onSuccess;
    this.onFailure = onFailure;
  }

  @Override
  public void onError(RegistrationException exception, String accessToken, String fcmToken) {
    manager.onVerificationCallFailed(state, "register_error_" + exception.getErrorCode(), onFailure);
  }

  @Override
  public void onRegistered(String accessToken, String fcmToken) {
    // A mismatch means a newer registration replaced this one.
    if (state != manager.registrationGeneration) {
      TwilioCallManager.logDebug("registerForVerificationCall late success ignored");
      // A stale success only triggers a retry when nothing is held and a last number exists.
      if (!manager.verificationHeld && !PhoneCallManager2.lastNumber.isEmpty()) {
        manager.retryRegistration();
      }
      return;
    }
    TwilioCallManager.logDebug("registerForVerificationCall success");
    TwilioCallManager.analytics.logEventWithLabel(
        manager.getScreen(),
        AnalyticsEvent.registerCall,
        "verification_call_success");
    // The verification hold ends on its own after two minutes.
    manager.mainHandler.postDelayed(manager.prepareRouteRunnable, 120000L);
    onSuccess.run();
  }
}
