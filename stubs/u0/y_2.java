// Stand-in for the voice-call push registration listener (R8 name u0.y_2) given to the Twilio Voice stand-in: registration never completes here, so it only keeps its call manager.
package u0;

import com.twilio.voice.RegistrationException;
import com.twilio.voice.RegistrationListener;

public class y_2 implements RegistrationListener {
    public final Object callManager;

    public y_2(Object callManager) {
        this.callManager = callManager;
    }

    @Override
    public void onRegistered(String accessToken, String fcmToken) {
    }

    @Override
    public void onError(RegistrationException registrationException, String accessToken, String fcmToken) {
    }
}
