// Stand-in for the comparison-chain helper the media player bundles (R8-renamed): compares field by field until one differs.
package ordering;

import java.util.Comparator;

public class ComparisonBuilder {
    /** A chain with no difference found yet. */
    public static final ComparisonBuilder start = new ComparisonBuilder(0);

    private final int result;

    ComparisonBuilder(int result) {
        this.result = result;
    }

    @SuppressWarnings("unchecked")
    public ComparisonBuilder compareBy(Object a, Object b, Comparator comparator) {
        return result != 0 ? this : new ComparisonBuilder(comparator.compare(a, b));
    }

    public ComparisonBuilder compareInt(int a, int b) {
        return result != 0 ? this : new ComparisonBuilder(Integer.compare(a, b));
    }

    public int result() {
        return result;
    }
}
