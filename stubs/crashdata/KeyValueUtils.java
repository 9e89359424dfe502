// Stand-in for Firebase Crashlytics' KeysMap.sanitizeString (R8-renamed; not served).
package crashdata;

public final class KeyValueUtils {
    private KeyValueUtils() {}

    /** The value trimmed and cut to maxLength characters; null stays null. */
    public static String truncate(int maxLength, String value) {
        if (value == null) return null;
        String trimmed = value.trim();
        return trimmed.length() > maxLength ? trimmed.substring(0, maxLength) : trimmed;
    }
}
