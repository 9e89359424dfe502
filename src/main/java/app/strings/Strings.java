package app.strings;

/** Builds log labels from exceptions. */
public final class Strings {
    private Strings() {
    }

    /** The prefix followed by the throwable's message (or "null"). */
    public static String describe(Throwable throwable, StringBuilder prefix) {
        prefix.append(throwable == null ? null : throwable.getMessage());
        return prefix.toString();
    }
}
