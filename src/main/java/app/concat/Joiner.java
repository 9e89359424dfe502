package app.concat;

/** Joins string parts in order. */
public final class Joiner {
    private Joiner() {
    }

    public static String joinParts(String a, String b, String c, String d) {
        return a + b + c + d;
    }
}
