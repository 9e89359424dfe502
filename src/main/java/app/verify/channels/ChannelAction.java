package app.verify.channels;

/**
 * Action type for channel updates.
 */
public enum ChannelAction {
    /**
     * Constant order fixes ordinal(); reordering changes ordinal-based comparisons.
     */
    STAY,
    UNLOCK,
    SECURE,
    RESTORE,
    REACTIVATE_ALL
}
