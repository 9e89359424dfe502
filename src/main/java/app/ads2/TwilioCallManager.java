package app.ads2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.verification.channels.RegistrationTimeoutTask;

import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerSideApi;
import com.twilio.audioswitch.AudioDevice;
import com.twilio.audioswitch.AudioSwitch;
import com.twilio.voice.Call;
import com.twilio.voice.CallException;
import com.twilio.voice.RegistrationException;
import com.twilio.voice.Voice;

import java.util.List;

import org.json.JSONObject;

/**
 * The PhoneCallManager2 that places and receives calls over Twilio Voice: it holds the access token,
 * the active call, the registration for call invites and the audio route of the call.
 */
public class TwilioCallManager extends PhoneCallManager2 {
    public static final AnalyticsLogger analytics = AnalyticsLogger.getInstance();
    // The same logger under the names other callers use.
    public static final AnalyticsLogger logger = analytics;
    public static final AnalyticsLogger analyticsLogger = analytics;
    public static final AnalyticsLogger eventTracker = analytics;

    /** Set while a configureNumber request is running, so a second one is not sent. */
    public static boolean numberConfigInFlight = false;

    /** Twilio access-token errors (invalid, expired, signature). */
    private static final int[] ACCESS_TOKEN_ERRORS = {20101, 20102, 20103, 20104, 20105, 20106, 20107, 20157};

    public Call activeCall;
    public AudioSwitch audioSwitch;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean suppressAudioRouting;
    public boolean speakerOn;
    public boolean bluetoothScoActive;
    public boolean pendingAudioSwitch;
    public Class selectedDeviceClass;
    /** Re-applies the fallback route while no bluetooth headset is selected. */
    public final Runnable routeFallbackRunnable = new CallTask(this, 4);
    /** Ends the hold of a verification-call registration. */
    public final Runnable prepareRouteRunnable = new CallTask(this, 2);
    public int retryCount;
    /** Counts registrations for a verification call; a late answer of an older one is ignored. */
    public int registrationGeneration;
    /** True while the registration is held for an expected verification call. */
    public boolean verificationHeld;
    public String dialedNumber;
    public String secondNumber;
    public String accountId;
    public String deviceId;

    public final Call.Listener callListener = new Call.Listener() {
        @Override
        public void onConnectFailure(Call call, CallException e) {
            logCallEvent("onConnectFailure", call, e);
            onCallEnded(call);
        }

        @Override
        public void onRinging(Call call) {
            logCallEvent("onRinging", call, null);
            PhoneCallManager.postCallStatus(CallState.PENDING);
        }

        @Override
        public void onConnected(Call call) {
            logCallEvent("onConnected", call, null);
            activeCall = call;
            requestAudioFocus();
            PhoneCallManager.postCallStatus(CallState.CONNECTED);
        }

        @Override
        public void onReconnecting(Call call, CallException e) {
            logCallEvent("onReconnecting", call, e);
            setCallState(ConnectionState.RECONNECTING);
        }

        @Override
        public void onReconnected(Call call) {
            logCallEvent("onReconnected", call, null);
            setCallState(ConnectionState.RESTORED);
        }

        @Override
        public void onDisconnected(Call call, CallException e) {
            logCallEvent("onDisconnected", call, e);
            onCallEnded(call);
        }
    };

    public static void logDebug(String message) {
        Log.d("TwilioCallManager", message);
    }

    // The same debug log under the names other callers use.
    public static void log(String message) {
        logDebug(message);
    }

    public static void debugLog(String message) {
        logDebug(message);
    }

    public static String describeCall(Call call) {
        if (call == null) {
            return "null";
        }
        return "Call{sid=" + call.getSid() + ", state=" + call.getState() + "}";
    }

    public static String errorToString(RegistrationException error) {
        return "code=" + error.getErrorCode() + " message=" + error.getMessage();
    }

    public static boolean isAccessTokenError(int errorCode) {
        for (int code : ACCESS_TOKEN_ERRORS) {
            if (code == errorCode) {
                return true;
            }
        }
        return false;
    }

    public static AudioDevice findDeviceOfClass(Class deviceClass, List devices) {
        if (devices == null) {
            return null;
        }
        for (Object device : devices) {
            if (deviceClass.isInstance(device)) {
                return (AudioDevice) device;
            }
        }
        return null;
    }

    public static AudioManager getAudioManager() {
        return (AudioManager) AppContextHolder.instance.getAppContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static boolean hasBluetoothConnectPermission() {
        if (Build.VERSION.SDK_INT < 31) {
            return true;
        }
        return AppContextHolder.instance.getAppContext().checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isBluetoothRouteActive() {
        AudioManager manager = getAudioManager();
        return manager != null && manager.isBluetoothScoOn();
    }

    public static void logSelectedDevice(String source, AudioDevice device) {
        analytics.logTriple("TwilioCallManager", source, "selected device: " + device);
    }

    /** Selects the device of the preferred class again when the switch lists it. */
    public static void syncPreferredAudioDevice(TwilioCallManager manager) {
        AudioSwitch sw = manager.audioSwitch;
        if (sw == null || manager.selectedDeviceClass == null) {
            return;
        }
        AudioDevice device = findDeviceOfClass(manager.selectedDeviceClass, sw.getAvailableAudioDevices());
        if (device != null && device != sw.getSelectedAudioDevice()) {
            sw.selectDevice(device);
            logSelectedDevice("syncPreferredAudioDevice", device);
        }
    }

    @Override
    public void showError(String message) {
        analytics.logEventWithLabel(getScreen(), AnalyticsEvent.reportException, message);
    }

    /**
     * Fetches a fresh access token; with sdkReadyManager the token is only refreshed, otherwise the
     * device also registers for call invites with it.
     */
    @Override
    public void refreshCall(boolean sdkReadyManager) {
        getAccessToken(null, null, !sdkReadyManager, 0);
    }

    @Override
    public void endCall() {
        Call call = activeCall;
        if (call != null) {
            call.disconnect();
        } else {
            PhoneCallManager.getInstance().endCall(null);
        }
        abandonAudioFocus();
    }

    @Override
    public boolean hasActiveCall() {
        return activeCall != null;
    }

    /** Accepts the ringing Twilio invite; the call then reports through callListener. */
    @Override
    public void acceptCall(String from) {
        com.pelrenor.app.models.CallInvite invite = (com.pelrenor.app.models.CallInvite) inviteLive.getValue();
        if (invite == null || invite.getTwilioInvite() == null || activeCall != null) {
            logDebug("acceptCall skipped: no ringing invite or a call is active, from=" + from);
            return;
        }
        Context context = AppContextHolder.instance.getAppContext();
        dialedNumber = from;
        activeCall = invite.getTwilioInvite().accept(context, callListener);
        logCallEvent("acceptCall", activeCall, null);
        PhoneCallManager.postCallStatus(CallState.PENDING);
    }

    public final void logCallEvent(String event, Call call, Exception error) {
        StringBuilder text = new StringBuilder(event).append(" to=").append(dialedNumber)
                .append(" call=").append(describeCall(call));
        if (error != null) {
            text.append(" error=").append(error.getMessage());
        }
        logDebug(text.toString());
    }

    private void onCallEnded(Call call) {
        String sid = call != null ? call.getSid() : null;
        if (activeCall == call) {
            activeCall = null;
        }
        stopBluetoothRouteFallback();
        abandonAudioFocus();
        PhoneCallManager.getInstance().endCall(sid);
    }

    /**
     * Asks the server for a Twilio access token. On success it is stored and onReady runs (with
     * register also set, the device registers for call invites); a failure retries up to three
     * attempts, then onFail runs.
     */
    public final void getAccessToken(Runnable onReady, Runnable onFail, boolean register, int attempt) {
        ResponseErrorHandler handler = new ResponseErrorHandler() {
            @Override
            public void handleRevenue(JSONObject data) {
                String token = data.optString("jwt_token", data.optString("twilio_access_token", ""));
                if (token.isEmpty()) {
                    handleErrorCode(null, 0);
                    return;
                }
                accessToken = token;
                sdkReady = true;
                if (register) {
                    registerForCallInvites(token);
                }
                if (onReady != null) {
                    onReady.run();
                }
            }

            @Override
            public void handleErrorCode(Exception throwable, int statusCode) {
                logDebug("getAccessToken failed attempt=" + attempt);
                if (attempt < 2) {
                    mainHandler.postDelayed(new TaskRunner(attempt, onReady, onFail, TwilioCallManager.this, register), 1000L);
                } else if (onFail != null) {
                    onFail.run();
                }
            }
        };
        ServerSideApi.getTwilioAccessToken(handler);
    }

    /** Registers the access token with Twilio Voice for call invites over FCM. */
    public final void registerForCallInvites(String token) {
        com.google.firebase.messaging.FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(new app.callbacks5.ActionDispatcher(0, this, token))
                .addOnFailureListener(new CallbackDispatcher(this, 0));
    }

    /** Asks the server to configure the number for voice, then refreshes the token. */
    public final void configureNumber(String reason) {
        if (numberConfigInFlight) {
            return;
        }
        numberConfigInFlight = true;
        logDebug("configureNumber reason=" + reason);
        Activity activity = currentActivityRef != null ? (Activity) currentActivityRef.get() : null;
        ServerSideApi.configureNumber(activity, new app.auth.flow.ConfigureNumberCallback(this, reason));
    }

    /** Registers again for normal call invites once no verification hold is active. */
    public final void retryRegistration() {
        registrationGeneration++;
        refreshCall(false);
    }

    /** Fails the verification-call registration of that generation, if it is still the current one. */
    public final void onVerificationCallFailed(int generation, String reason, RegistrationTimeoutTask onFailure) {
        if (generation != registrationGeneration) {
            logDebug("registerForVerificationCall late failure ignored reason=" + reason);
            return;
        }
        verificationHeld = false;
        logDebug("registerForVerificationCall failed reason=" + reason);
        analytics.logEventWithLabel(getScreen(), AnalyticsEvent.registerCall, "verification_call_failed:" + reason);
        if (onFailure != null) {
            onFailure.run();
        }
    }

    /** The verification hold is over: registers again for normal call invites. */
    public final void onPrepare() {
        if (verificationHeld) {
            verificationHeld = false;
            retryRegistration();
        }
    }

    /** Routes the call to bluetooth SCO while a headset is expected, re-checking a second later. */
    public final void applyBluetoothRouteFallback() {
        AudioManager manager = getAudioManager();
        if (manager == null) {
            return;
        }
        manager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        manager.startBluetoothSco();
        manager.setBluetoothScoOn(true);
        bluetoothScoActive = true;
        mainHandler.removeCallbacks(routeFallbackRunnable);
        mainHandler.postDelayed(routeFallbackRunnable, 1000L);
    }

    public final void stopBluetoothRouteFallback() {
        mainHandler.removeCallbacks(routeFallbackRunnable);
        if (bluetoothScoActive) {
            AudioManager manager = getAudioManager();
            if (manager != null) {
                manager.setBluetoothScoOn(false);
                manager.stopBluetoothSco();
            }
            bluetoothScoActive = false;
        }
    }

    /** Leaves bluetooth for the earpiece or speaker route. */
    public final void prepareNonBluetoothAudioRoute() {
        stopBluetoothRouteFallback();
        AudioManager manager = getAudioManager();
        if (manager != null) {
            manager.setSpeakerphoneOn(speakerOn);
        }
    }
}
