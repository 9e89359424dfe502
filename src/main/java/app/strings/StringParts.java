package app.strings;

/** Joins string parts in order. */
public final class StringParts {
    private StringParts() {
    }

    public static String joinParts(String a, String b, String c) {
        return a + b + c;
    }
}
