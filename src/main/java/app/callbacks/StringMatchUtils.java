package app.callbacks;

import java.text.Normalizer;
import java.util.Locale;

/** Ranks how well a text matches a search query. */
public final class StringMatchUtils {
    private StringMatchUtils() {
    }

    /** Trimmed, lower case, without accents. */
    public static String normalizeText(String s) {
        if (s == null) {
            return "";
        }
        String n = Normalizer.normalize(s.trim(), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return n.toLowerCase(Locale.ROOT);
    }

    /**
     * 0 when text equals the query, 1 when it starts with it, 2 when a word of it starts with it,
     * Integer.MAX_VALUE otherwise (also for an empty query).
     */
    public static int matchRank(String text, String query) {
        String t = normalizeText(text);
        String q = normalizeText(query);
        if (q.isEmpty() || t.isEmpty()) {
            return Integer.MAX_VALUE;
        }
        if (t.equals(q)) {
            return 0;
        }
        if (t.startsWith(q)) {
            return 1;
        }
        for (String word : t.split("[\\s\\-(),.]+")) {
            if (word.startsWith(q)) {
                return 2;
            }
        }
        return Integer.MAX_VALUE;
    }

    /** The best rank of the four texts. */
    public static int matchScore(String a, String b, String c, String d, String query) {
        return Math.min(Math.min(matchRank(a, query), matchRank(b, query)), Math.min(matchRank(c, query), matchRank(d, query)));
    }
}
