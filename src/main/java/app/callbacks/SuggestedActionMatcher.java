package app.callbacks;

import java.util.Locale;
import java.util.function.Predicate;

/** Matches a suggested action of the server by kind; 1 matches "watch_ads". */
public final class SuggestedActionMatcher implements Predicate<String> {
    public final int kind;

    public SuggestedActionMatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(String action) {
        if (action == null) {
            return false;
        }
        String normalized = action.toLowerCase(Locale.US).trim();
        switch (kind) {
            case 1:
                return "watch_ads".equals(normalized);
            default:
                return false;
        }
    }
}
