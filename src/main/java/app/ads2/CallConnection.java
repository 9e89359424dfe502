package app.ads2;

import android.telecom.Connection;
import android.telecom.DisconnectCause;

import java.util.UUID;

/**
 * A self-managed telecom connection of one app call, known by the call's UUID (the CALL_UUID extra
 * of its request). Hanging up, rejecting or aborting ends it and frees it.
 */
public final class CallConnection extends Connection {
    /** The call's UUID. */
    public final UUID argument;

    public CallConnection(UUID argument) {
        this.argument = argument;
    }

    @Override
    public void onAnswer() {
        setActive();
    }

    @Override
    public void onReject() {
        end(DisconnectCause.REJECTED);
    }

    @Override
    public void onDisconnect() {
        end(DisconnectCause.LOCAL);
    }

    @Override
    public void onAbort() {
        end(DisconnectCause.CANCELED);
    }

    private void end(int cause) {
        setDisconnected(new DisconnectCause(cause));
        destroy();
    }
}
