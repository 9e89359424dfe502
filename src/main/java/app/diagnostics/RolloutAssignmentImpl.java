package app.diagnostics;

/** One rollout and the variant this install got, written by RolloutAssignmentEncoder. */
public final class RolloutAssignmentImpl extends RolloutAssignment {
    public final String rolloutId;
    public final String variantId;

    public RolloutAssignmentImpl(String rolloutId, String variantId) {
        this.rolloutId = rolloutId;
        this.variantId = variantId;
    }
}
