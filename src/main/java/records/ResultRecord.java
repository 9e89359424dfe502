package records;

import results.Result;

/** A recorded result: its target, the result, its value, the failure (or null) and its code. */
public final class ResultRecord extends Result {
    public final RecordTarget target;
    public final Result result;
    public final Object value;
    public final FailureRecord failure;
    public final int code;

    public ResultRecord(RecordTarget target, Result result, Object value, FailureRecord failure, int code) {
        this.target = target;
        this.result = result;
        this.value = value;
        this.failure = failure;
        this.code = code;
    }
}
