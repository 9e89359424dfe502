package e0;

import java.util.Objects;

/** Small string and hash helpers shared by the models' toString and hashCode. */
public final class ToStringAndHashHelpers {

    private ToStringAndHashHelpers() {
    }

    /** A builder that starts with text. */
    public static StringBuilder o(String text) {
        return new StringBuilder(text);
    }

    /** Appends the class's simple name and the opening text, as in "StreakRecord[". */
    public static void v(Class<?> clazz, StringBuilder builder, String open) {
        builder.append(clazz.getSimpleName()).append(open);
    }

    /** Appends value and suffix to the builder and returns the whole text. */
    public static String j(Object value, String suffix, StringBuilder builder) {
        return builder.append(value).append(suffix).toString();
    }

    /** One step of a field-by-field hash: (hash + hash of value) times the multiplier. */
    public static int w(int hash, int multiplier, Object value) {
        return (hash + Objects.hashCode(value)) * multiplier;
    }
}
