package app.jaltara;

import java.util.Objects;

/** One picker row: its label and whether it is the selected one. */
public final class ValueFlag {
    public final String value;
    public final boolean enabled;

    public ValueFlag(String value, boolean enabled) {
        this.value = value;
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ValueFlag)) {
            return false;
        }
        ValueFlag other = (ValueFlag) o;
        return enabled == other.enabled && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value) * 31 + Boolean.hashCode(enabled);
    }
}
