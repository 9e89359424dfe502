/*
 * Call stages; PENDING and CONNECTED count as an active call.
 */
package app.ads2;

public enum CallState {
    NONE,
    PENDING,
    CONNECTED,
    DISCONNECTED
}
