package util;

/** Log tags of the app. */
public final class LogTags {
    private LogTags() {
    }

    public static String tag() {
        return "Pelrenor";
    }
}
