package app.priredex;

/**
 * Retention action, identified by the key stored for the retention prompt.
 */
public enum RetentionAction {
    KEEP_NUMBER("to_keep_number"),
    REACTIVATE_NUMBER("to_reactivate_number"),
    GET_FREE_NUMBER("to_get_free_number"),
    PAID_KEEP_NUMBER("to_keep_number_paid");

    // Action key as stored for the retention prompt.
    public final String key;

    /**
     * Keys are matched against the stored retention link in load(), so renaming one stops that
     * action matching.
     */
    private RetentionAction(String key) {
        this.key = key;
    }
}
