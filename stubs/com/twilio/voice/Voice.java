// Stand-in for the Twilio Voice SDK: registration fails (no Twilio service here), outgoing calls fail to connect, and incoming call pushes are parsed locally.
package com.twilio.voice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public abstract class Voice {
    public enum RegistrationChannel { FCM, GCM }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void register(String accessToken, RegistrationChannel channel, String fcmToken, RegistrationListener listener) {
        MAIN.post(() -> listener.onError(new RegistrationException(20151, "Registration service is not available"), accessToken, fcmToken));
    }

    public static void unregister(String accessToken, RegistrationChannel channel, String fcmToken, Object listener) {}

    public static Call connect(Context context, ConnectOptions options, Call.Listener listener) {
        String to = options.getParams().get("To");
        return new Call(null, null, to, listener);
    }

    /**
     * Reads a Twilio push ("twi_message_type" twilio.voice.call or twilio.voice.cancel) and reports it; any other
     * payload is not Twilio's and returns false.
     */
    public static boolean handleMessage(Context context, Map<String, String> data, MessageListener listener) {
        if (data == null) return false;
        String type = data.get("twi_message_type");
        String sid = data.get("twi_call_sid");
        String from = data.get("twi_from");
        String to = data.get("twi_to");
        if ("twilio.voice.call".equals(type)) {
            Map<String, String> custom = new HashMap<>();
            for (Map.Entry<String, String> e : data.entrySet()) {
                if (!e.getKey().startsWith("twi_")) custom.put(e.getKey(), e.getValue());
            }
            CallInvite invite = new CallInvite(sid, from, to, custom);
            MAIN.post(() -> listener.onCallInvite(invite));
            return true;
        }
        if ("twilio.voice.cancel".equals(type)) {
            CancelledCallInvite cancelled = new CancelledCallInvite(sid, from, to);
            MAIN.post(() -> listener.onCancelledCallInvite(cancelled, new CallException(CallException.EXCEPTION_CALL_CANCELLED, "Call Cancelled")));
            return true;
        }
        return false;
    }
}
