// Stand-in for the Twilio Voice SDK: a call; there is no media server here, so it never connects and ends with a connection error.
package com.twilio.voice;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class Call {
    public enum State { CONNECTING, RINGING, CONNECTED, RECONNECTING, DISCONNECTED }

    public interface Listener {
        void onConnectFailure(Call call, CallException callException);
        void onRinging(Call call);
        void onConnected(Call call);
        void onReconnecting(Call call, CallException callException);
        void onReconnected(Call call);
        void onDisconnected(Call call, CallException callException);
    }

    private final String sid;
    private final String from;
    private final String to;
    private final Listener listener;
    private volatile State state = State.CONNECTING;
    private boolean muted;
    private boolean onHold;

    Call(String sid, String from, String to, Listener listener) {
        this.sid = sid != null ? sid : "CA" + UUID.randomUUID().toString().replace("-", "");
        this.from = from;
        this.to = to;
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (state == State.DISCONNECTED) return;
            state = State.DISCONNECTED;
            if (this.listener != null) {
                this.listener.onConnectFailure(this, new CallException(CallException.EXCEPTION_CONNECTION_ERROR, "Connection error",
                        "A connection error occurred during the operation"));
            }
        });
    }

    public String getSid() { return sid; }
    public State getState() { return state; }
    public String getFrom() { return from; }
    public String getTo() { return to; }
    public boolean isMuted() { return muted; }
    public void mute(boolean mute) { muted = mute; }
    public boolean isOnHold() { return onHold; }
    public void hold(boolean hold) { onHold = hold; }

    /** No media path: digits go nowhere. */
    public void sendDigits(String digits) {}

    public void disconnect() {
        if (state == State.DISCONNECTED) return;
        state = State.DISCONNECTED;
        if (listener != null) listener.onDisconnected(this, null);
    }
}
