package asserts;

/**
 * State checks for internal invariants.
 */
public final class Analytics {
    private Analytics() {
    }

    public static void checkCondition(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }
}
