package coroutines;

/**
 * One configuration value held for a session; adapters wrap it so it can serve as an option key.
 */
public final class ConfigState {
    public Object value;

    public ConfigState(Object value) {
        this.value = value;
    }
}
