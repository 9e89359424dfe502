package ondevice;

/** Kinds of event the on-device processing service takes. */
public enum FacebookEventType {
    MOBILE_APP_INSTALL("MOBILE_APP_INSTALL"),
    CUSTOM_APP_EVENTS("CUSTOM_APP_EVENTS");

    public final String eventName;

    FacebookEventType(String eventName) {
        this.eventName = eventName;
    }
}
