package util;

/**
 * Positions of the app's int-coded kinds, which count from 1: kind k is at position k - 1.
 * Kind 0 stands for no kind and is refused.
 */
public final class MethodToInvoke {
    private MethodToInvoke() {
    }

    public static int ordinal(int kind) {
        if (kind == 0) {
            throw new NullPointerException("no kind");
        }
        return kind - 1;
    }

    /** a followed by b. */
    public static String concat(String a, String b) {
        return a + b;
    }

    /** The kinds 1..count, in order (e.g. the four plan periods for count 4). */
    public static int[] values(int count) {
        int[] kinds = new int[count];
        for (int i = 0; i < count; i++) {
            kinds[i] = i + 1;
        }
        return kinds;
    }
}
