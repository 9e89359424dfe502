package imaging;

import java.util.Objects;

import coroutines.ConfigState;

/**
 * Wraps a ConfigState; kind tells which role the wrapper plays. Two wrappers are equal when they
 * hold the same state in the same role.
 */
public final class ConfigStateAdapter {
    public final ConfigState state;
    public final int kind;

    public ConfigStateAdapter(ConfigState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ConfigStateAdapter)) {
            return false;
        }
        ConfigStateAdapter that = (ConfigStateAdapter) other;
        return kind == that.kind && state == that.state;
    }

    @Override
    public int hashCode() {
        return Objects.hash(System.identityHashCode(state), kind);
    }
}
