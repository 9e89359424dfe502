package com.pelrenor.app.ads2;

import app.ads2.CallState;
import app.ads2.PhoneCallManager;
import app.ads2.TwilioCallManager;

/**
 * Failure steps of the Twilio call manager. Case 3: no access token could be had before dialing,
 * so the outgoing call ends before it starts.
 */
public final class CallManagerCallback implements Runnable {
    public final TwilioCallManager manager;
    public final int kind;

    public CallManagerCallback(TwilioCallManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            TwilioCallManager.debugLog("makeCall aborted: no access token");
            manager.showError("makeCall failed: no access token");
            PhoneCallManager.postCallStatus(CallState.DISCONNECTED);
        }
    }
}
