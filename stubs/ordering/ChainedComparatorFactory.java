// Stand-in for the comparison-chain helper the media player bundles (R8-renamed): starts a chain from a first comparison.
package ordering;

public final class ChainedComparatorFactory {
    private ChainedComparatorFactory() {
    }

    public static ComparisonBuilder fromResult(int result) {
        return new ComparisonBuilder(result);
    }
}
