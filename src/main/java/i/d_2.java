package i;

/**
 * Int-coded enum helpers: a value is stored as its 1-based constant number, 0 standing for null.
 */
public final class d_2 {
    private d_2() {
    }

    /** The 0-based ordinal of a 1-based code; 0 (a null constant) throws NullPointerException. */
    public static int c(int code) {
        if (code == 0) {
            throw new NullPointerException();
        }
        return code - 1;
    }

    /** All codes of an int-coded enum with count constants, in order: 1, 2, ..., count. */
    public static int[] d(int count) {
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }
}
