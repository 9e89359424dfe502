package mapping;

import scheduling.Priority;

/** The stored code of an event upload priority: DEFAULT 0, VERY_LOW 1, HIGHEST 2. */
public final class PriorityCodes {
    private PriorityCodes() {
    }

    public static int toInt(Priority priority) {
        return priority.ordinal();
    }
}
