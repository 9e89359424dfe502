// Stand-in for the Facebook SDK's Conversions API gateway (cloudbridge, not served): the app-event
// kinds it forwards.
package capi;

public enum EventType {
    MOBILE_APP_INSTALL,
    CUSTOM,
    OTHER
}
