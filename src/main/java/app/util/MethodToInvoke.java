package app.util;

/** Two-part labels. */
public final class MethodToInvoke {
    private MethodToInvoke() {
    }

    /** a followed by b. */
    public static String concat(String a, String b) {
        return a + b;
    }
}
