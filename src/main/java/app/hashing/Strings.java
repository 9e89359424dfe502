package app.hashing;

/** Hash-code step of the value types. */
public final class Strings {
    private Strings() {
    }

    /** (seed + hash of value, 0 for null) * multiplier; hashWith(31, 31, name) starts a 31-based hash. */
    public static int hashWith(int seed, int multiplier, String value) {
        return (seed + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
