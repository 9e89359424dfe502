package app.shared;

import app.dispatch.DispatchConfig;

/**
 * Holds one dispatch config; the reference cannot be reassigned.
 */
public final class ValueHolder {
    public final DispatchConfig config;

    public ValueHolder(DispatchConfig config) {
        this.config = config;
    }
}
