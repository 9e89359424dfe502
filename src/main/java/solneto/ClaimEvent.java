package solneto;

/**
 * Two event kinds: a request that failed and a reward that changed.
 */
public enum ClaimEvent {
    REQUEST_FAILED,
    REWARD_CHANGED;

    ClaimEvent() {
    }
}
