/*
 * How a code reaches the user; applyChannels maps "call" to PHONE_CALL.
 */
package app.dispatch4;

public enum DeliveryMethod {
    SMS,
    PHONE_CALL
}
