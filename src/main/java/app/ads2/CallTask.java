/*
 * Runs one TwilioCallManager action chosen by the integer code. Codes 0 to 3 delegate to
 * audio-sync, fallback-stop, prepare and a main-thread ActionTask post. Code 22 places an outgoing
 * call to the stored number. Any other code re-applies the bluetooth fallback route when its
 * conditions hold.
 */
package app.ads2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.AnalyticsLogger;
import app.dispatch.ActionTask;

import com.pelrenor.app.db.AppContextHolder;

import com.twilio.audioswitch.AudioDevice;
import com.twilio.audioswitch.AudioSwitch;

import modelasset.DelayedInitTask;

/**
 * Runnable that performs one of several {@link TwilioCallManager} actions,
 * selected by {@link #action}.
 */
public final class CallTask implements Runnable {

    /**
     * Codes 0, 1, 2, 3 and 22 have their own branches; every other value goes to the
     * fallback-route branch.
     */
    public final int action;
    public final TwilioCallManager manager;

    /** The number to dial (action 22 only). */
    public String number;

    /**
     * Use this constructor for actions that need no number; number then stays null.
     */
    public CallTask(TwilioCallManager manager, int action) {
        this.action = action;
        this.manager = manager;
    }

    public CallTask(TwilioCallManager manager, String number, int action) {
        this(manager, action);
        this.number = number;
    }

    @Override
    public void run() {
        switch (this.action) {
            case 0:
                TwilioCallManager.syncPreferredAudioDevice(this.manager);
                break;
            case 1: {
                AnalyticsLogger logger = TwilioCallManager.analytics;
                this.manager.stopBluetoothRouteFallback();
                break;
            }
            case 2:
                this.manager.onPrepare();
                break;
            case 3: {
                AnalyticsLogger logger = TwilioCallManager.analytics;
                Activity activity;
                // With no activity reference, null is passed on to the ActionTask.
                if (this.manager.currentActivityRef != null) {
                    activity = (Activity) this.manager.currentActivityRef.get();
                } else {
                    activity = null;
                }
                // Posting to the main looper runs the task on the main thread, whichever thread
                // ran this one.
                new Handler(Looper.getMainLooper()).post(new ActionTask(3, activity, new DelayedInitTask(29)));
                break;
            }
            case 22: {
                // The access token is fresh: the call to number is placed with it and reports
                // through the manager's call listener.
                java.util.Map<String, String> params = new java.util.HashMap<>();
                // The number goes to the call as its "To" parameter.
                params.put("To", this.number);
                // dialedNumber is recorded before connecting, so it is already set when the
                // manager logs the call or its listener reacts.
                this.manager.dialedNumber = this.number;
                this.manager.activeCall = com.twilio.voice.Voice.connect(AppContextHolder.instance.getAppContext(),
                        new com.twilio.voice.ConnectOptions.Builder(PhoneCallManager2.accessToken).params(params).build(),
                        this.manager.callListener);
                this.manager.logCallEvent("makeCall", this.manager.activeCall, null);
                // PENDING is posted right after connect returns, before the listener reports any
                // progress.
                PhoneCallManager.postCallStatus(CallState.PENDING);
                break;
            }
            default:
                // Applies the fallback route while no bluetooth headset
                // is selected and SCO is not active.
                AudioSwitch sw = this.manager.audioSwitch;
                // Routing is left alone when there is no AudioSwitch, routing is suppressed, or
                // the speaker is on.
                if (sw != null && !this.manager.suppressAudioRouting && !this.manager.speakerOn) {
                    AudioDevice activeDevice = sw.getSelectedAudioDevice();
                    // A null selected device fails instanceof, so it counts as no headset.
                    boolean headsetSelected = activeDevice instanceof AudioDevice.BluetoothHeadset;
                    if (!headsetSelected && !this.manager.bluetoothScoActive) {
                        AnalyticsLogger.getInstance().logTriple("TwilioCallManager", "bluetooth()", "reinforceScoFallback");
                        this.manager.applyBluetoothRouteFallback();
                    }
                }
                break;
        }
    }
}
