package checks;

import java.util.concurrent.Executor;

/** Argument and state checks shared by the store helpers and the camera controller. */
public final class Preconditions2 {
    private static final Executor DIRECT = Runnable::run;

    private Preconditions2() {
    }

    /** Throws IllegalArgumentException for a negative value. */
    public static int checkValue(int value) {
        if (value < 0) {
            throw new IllegalArgumentException("value must be non-negative: " + value);
        }
        return value;
    }

    /** Throws IllegalStateException with message when state is false. */
    public static void checkState(String message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }

    /** Runs each task at once on the calling thread. */
    public static Executor defaultExecutor() {
        return DIRECT;
    }
}
