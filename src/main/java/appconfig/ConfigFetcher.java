package appconfig;

/** Fetches the app's remote configuration; CrashShield disables it by this class. */
public final class ConfigFetcher {
    private ConfigFetcher() {
    }
}
