package app.shared;

import app.registry.RegistryKey;

/**
 * Holds one registry key; the reference cannot be reassigned.
 */
public final class ValueHolder {
    public final RegistryKey config;

    public ValueHolder(RegistryKey config) {
        this.config = config;
    }
}
