package app.analytics;

/** Build-wide switches. */
public final class AppConfig {
    /** Whether long debug messages are logged; off in this build. */
    public static boolean debugLogging = false;

    private AppConfig() {
    }
}
