package preconditions;

/**
 * Argument checks.
 */
public final class Preconditions2 {
    private Preconditions2() {
    }

    public static int checkArgumentNonnegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }
}
