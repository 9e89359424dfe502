// Stand-in for the Twilio Voice SDK: the push registration callback.
package com.twilio.voice;

public interface RegistrationListener {
    void onRegistered(String accessToken, String fcmToken);
    void onError(RegistrationException registrationException, String accessToken, String fcmToken);
}
