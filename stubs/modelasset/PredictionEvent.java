// Stand-in for the Facebook SDK on-device model tasks (the SDK is not served).
package modelasset;

/** The prediction tasks the on-device models run. */
public enum PredictionEvent {
    MTML_INTEGRITY_DETECT,
    MTML_APP_EVENT_PREDICTION
}
