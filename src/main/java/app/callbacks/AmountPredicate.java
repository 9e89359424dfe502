package app.callbacks;

import java.util.function.Predicate;

/** Tests reward amounts by kind; 0 passes a positive amount. */
public final class AmountPredicate implements Predicate<Object> {
    public final int kind;

    public AmountPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object value) {
        if (kind == 0) {
            return value instanceof Number && ((Number) value).doubleValue() > 0;
        }
        return false;
    }
}
