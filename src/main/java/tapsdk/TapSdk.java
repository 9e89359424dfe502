package tapsdk;

import java.util.HashMap;
import java.util.Map;

/** The survey SDK's state: the API token it was configured with and its settings. */
public final class TapSdk {
    public static final TapSdk instance = new TapSdk();

    public volatile String apiToken;
    private final Map<String, Object> config = new HashMap<>();

    private TapSdk() {}

    public Map<String, Object> getConfig() {
        return config;
    }
}
