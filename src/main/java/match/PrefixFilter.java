package match;

/** Keeps only the keys whose prefix (the part before the key's separator) is this one. */
public final class PrefixFilter {
    public final String prefix;

    public PrefixFilter(String prefix) {
        this.prefix = prefix;
    }
}
