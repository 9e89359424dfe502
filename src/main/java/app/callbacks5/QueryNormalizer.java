package app.callbacks5;

/** Reduces a typed number query to the digits that number suggestions are matched on. */
public final class QueryNormalizer {
    private QueryNormalizer() {
    }

    /** Null gives ""; "(20) 7-12" gives "20712". */
    public static String normalize(String query) {
        return query == null ? "" : query.replaceAll("\\D", "");
    }
}
