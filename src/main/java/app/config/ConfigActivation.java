package app.config;

import java.util.concurrent.Executor;

/**
 * Activating fetched remote config values: the activated store they are written to, the fetched
 * store they come from, and the executor the activation result is worked out on.
 */
public final class ConfigActivation {
    public final ConfigStorage storage;
    public final ConfigStorage fetchedStorage;
    public final Executor executor;

    public ConfigActivation(ConfigStorage storage, ConfigStorage fetchedStorage, Executor executor) {
        this.storage = storage;
        this.fetchedStorage = fetchedStorage;
        this.executor = executor;
    }
}
