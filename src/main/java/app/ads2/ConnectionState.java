/*
 * Three connection phases: idle, reconnecting and restored.
 */
package app.ads2;

public enum ConnectionState {
    IDLE,
    RECONNECTING,
    RESTORED

}
