package strings;

/** String checks of the store helpers. */
public final class StringChecks {
    private StringChecks() {
    }

    /** True for null or "". */
    public static boolean isEmptyString(String s) {
        return s == null || s.length() == 0;
    }
}
