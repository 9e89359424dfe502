package hashing;

/**
 * Steps of a field-by-field hash, like util.Strings.mixHash for a long field.
 */
public final class Hashes {
    private Hashes() {
    }

    /** Adds the long's hash to the running hash and multiplies by factor for the next field. */
    public static int mixLong(int hash, long value, int factor) {
        return (hash + Long.hashCode(value)) * factor;
    }
}
