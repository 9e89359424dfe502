package app.callbacks;

import java.util.function.Predicate;

/**
 * Tests on uploaded document names, by case: 4 the front side of an ID ("front" in the name), 5
 * its back side ("back" in the name). Items must be non-null Strings.
 */
public final class MultiActionPredicate implements Predicate {
    public final int kind;

    public MultiActionPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object item) {
        String name = (String) item;
        switch (kind) {
            case 4:
                return name.contains("front");
            case 5:
                return name.contains("back");
            default:
                return false;
        }
    }
}
