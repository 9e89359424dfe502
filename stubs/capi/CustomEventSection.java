// Stand-in for the Facebook SDK's Conversions API gateway (cloudbridge, not served): the sections
// of a Conversions API event, in the gateway's order (user data first, then app data).
package capi;

public enum CustomEventSection {
    USER_DATA,
    APP_DATA,
    CUSTOM_DATA,
    CUSTOM_EVENTS
}
