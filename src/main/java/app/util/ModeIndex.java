package app.util;

/** Position of an int-coded navigation mode; modes count from 1, so mode k is at k - 1. */
public final class ModeIndex {
    private ModeIndex() {
    }

    public static int of(int mode) {
        if (mode == 0) {
            throw new NullPointerException("no mode");
        }
        return mode - 1;
    }
}
