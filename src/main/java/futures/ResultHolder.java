package futures;

import results.PendingResult;

/**
 * A finished result holding one value; EMPTY holds none.
 */
public final class ResultHolder implements PendingResult {
    public static final ResultHolder EMPTY = new ResultHolder(null, 0);

    public final Object value;
    public final int kind;

    public ResultHolder(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return value;
    }

    @Override
    public String toString() {
        return super.toString() + "[status=SUCCESS, result=[" + value + "]]";
    }
}
