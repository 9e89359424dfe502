package enums;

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

    public static int resolveMode(int kind) {
        if (kind == 0) {
            throw new NullPointerException("no kind");
        }
        return kind - 1;
    }

    public static int ordinalOf(int kind) {
        if (kind == 0) {
            throw new NullPointerException("no kind");
        }
        return kind - 1;
    }
}
