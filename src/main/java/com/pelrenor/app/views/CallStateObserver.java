package com.pelrenor.app.views;

import androidx.lifecycle.Observer;

import app.ads2.CallState;

/**
 * Hands call-state changes to the call screen. Case 0 observes while the screen is shown, case 1
 * while it is in the background; both pass every CallState on to onCallEvent.
 */
public final class CallStateObserver implements Observer<Object> {
    public final PhoneCallScreen screen;
    public final int kind;

    public CallStateObserver(PhoneCallScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (value instanceof CallState) {
            screen.onCallEvent((CallState) value);
        }
    }
}
