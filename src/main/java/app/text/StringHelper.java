package app.text;

/** String joining helper of the network code. */
public final class StringHelper {
    private StringHelper() {
    }

    public static String concat(String first, String second) {
        return first.concat(second);
    }
}
