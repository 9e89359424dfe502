package strings;

/** String helpers of the network log. */
public final class Strings {
    private Strings() {
    }

    /** join("a", "b", "c") gives "abc". */
    public static String join(String first, String second, String third) {
        return first + second + third;
    }
}
