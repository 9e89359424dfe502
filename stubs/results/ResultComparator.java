// Stand-in for an R8-renamed SDK internal: orders result status codes.
package results;

public final class ResultComparator {
    private ResultComparator() {
    }

    public static int compareCodes(int a, int b) {
        return Integer.compare(a, b);
    }
}
