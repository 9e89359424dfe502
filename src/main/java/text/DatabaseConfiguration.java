package text;

import java.util.List;

/**
 * Which keys a lookup selects: the allowed key prefixes, the suffixes appended to a selected key
 * to find its entries in the index, and the suffixes that mark a key's starting children. A null
 * list means no restriction.
 */
public final class DatabaseConfiguration {
    public final List prefixes;
    public final List suffixes;
    public final List childSuffixes;

    public DatabaseConfiguration(List prefixes, List suffixes, List childSuffixes) {
        this.prefixes = prefixes;
        this.suffixes = suffixes;
        this.childSuffixes = childSuffixes;
    }
}
