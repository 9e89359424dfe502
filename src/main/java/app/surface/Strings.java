package app.surface;

/** Names of the screens ("surfaces") a clipboard sign-in can start from, for logs. */
public final class Strings {
    private Strings() {
    }

    /** Surface 1 is the welcome screen; other codes are logged by number. */
    public static String surfaceName(int code) {
        if (code == 1) {
            return "welcome";
        }
        return "surface_" + code;
    }
}
