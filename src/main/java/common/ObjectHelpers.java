package common;

import java.util.Objects;

/**
 * Helpers for value classes' hashCode and toString.
 */
public final class ObjectHelpers {
    private ObjectHelpers() {
    }

    /** Mixes one more field into a running hash: (hash + hash(value)) * factor. */
    public static int hashWith(int hash, int factor, Object value) {
        return (hash + Objects.hashCode(value)) * factor;
    }

    /** Starts a toString: the class's simple name followed by open. */
    public static void appendClassName(Class<?> type, StringBuilder builder, String open) {
        builder.append(type.getSimpleName()).append(open);
    }
}
