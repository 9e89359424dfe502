package format;

/**
 * StringBuilder helpers for labels built from numbers.
 */
public final class Appends {
    private Appends() {
    }

    /**
     * Appends first, then separator and second, then tail: (3, 1, "|restore=", "|plan=", sb)
     * appends "3|restore=1|plan=". Returns sb.
     */
    public static StringBuilder appendPair(int first, int second, String separator, String tail, StringBuilder sb) {
        return sb.append(first).append(separator).append(second).append(tail);
    }
}
