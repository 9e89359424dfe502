package settings;

/** Settings the crash reporter fetched for the app. */
public final class AppSettings {
    public final boolean collectReports;
    public final long expiresAtMillis;

    public AppSettings(boolean collectReports, long expiresAtMillis) {
        this.collectReports = collectReports;
        this.expiresAtMillis = expiresAtMillis;
    }
}
