/*
 * States of the voice-call verification window tracked by the view model.
 */
package app.dispatch4;

public enum CallStatus {
    NONE,
    WAITING_FOR_ACTION,
    INCOMING_CALL_ENABLED,
    EXPIRED
}
