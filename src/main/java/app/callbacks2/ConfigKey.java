package app.callbacks2;

import java.util.Objects;

/**
 * Key of one camera configuration option: its name (e.g. "camera2.captureRequest.option.
 * android.control.afTrigger"), the class of its value and an optional token (e.g. the capture
 * request key it stands for). Two keys are equal when all three are. The one-argument form only
 * wraps a token (an adapter object), with no name or value class.
 */
public final class ConfigKey {
    public final String key;
    public final Class<?> valueClass;
    public final Object token;

    public ConfigKey(String key, Class<?> valueClass, Object token) {
        if (key == null) {
            throw new NullPointerException("Null id");
        }
        if (valueClass == null) {
            throw new NullPointerException("Null valueClass");
        }
        this.key = key;
        this.valueClass = valueClass;
        this.token = token;
    }

    public ConfigKey(Object token) {
        this.key = "";
        this.valueClass = Object.class;
        this.token = token;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConfigKey)) {
            return false;
        }
        ConfigKey that = (ConfigKey) other;
        return this.key.equals(that.key) && this.valueClass.equals(that.valueClass) && Objects.equals(this.token, that.token);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.key, this.valueClass, this.token);
    }

    @Override
    public String toString() {
        return "Option{id=" + this.key + ", valueClass=" + this.valueClass + ", token=" + this.token + "}";
    }
}
