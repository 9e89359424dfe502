package records;

/** Marks the target a result failed for. */
public final class FailureRecord {
    public final RecordTarget target;

    public FailureRecord(RecordTarget target) {
        this.target = target;
    }
}
