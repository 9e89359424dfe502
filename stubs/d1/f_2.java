// Stand-in for an R8 static-helper bucket (d1.f_2): argument checks and a direct executor.
package d1;

import java.util.concurrent.Executor;

public final class f_2 {
    private static final Executor DIRECT = Runnable::run;

    private f_2() {
    }

    /** An executor that runs work on the calling thread. */
    public static Executor s() {
        return DIRECT;
    }

    /** Checks lower <= value <= upper. */
    public static int f(int value, int lower, String name, int upper) {
        if (value < lower || value > upper) {
            throw new IllegalArgumentException(name + " is out of range of [" + lower + ", " + upper + "]");
        }
        return value;
    }

    /** Checks a state; message when it fails. */
    public static void k(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
