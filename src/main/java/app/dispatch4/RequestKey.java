/*
 * Wraps one string key whose equality and hash depend on that key alone. The key is not normalised
 * and may be null; Objects.equals then matches two null keys, and Objects.hashCode gives 0.
 */
package app.dispatch4;

import app.callbacks.MiscUtils;
import app.text.Strings;

import java.util.Objects;

public final class RequestKey extends MiscUtils {
    public final String key;

    public RequestKey(String key) {
        super(0);
        this.key = key;
    }

    @Override
    public final boolean equals(Object o) {
        return (o instanceof RequestKey) && Objects.equals(((RequestKey) o).key, this.key);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.key);
    }

    @Override
    public final String toString() {
        Object[] values = new Object[1];
        int index = 0;
        values[0] = this.key;
        String[] keys;
        // A single label splits out of the key string, so the output shows exactly one pair, for
        // the key.
        if ("a".length() == 0) {
            keys = new String[0];
        } else {
            keys = "a".split(";");
        }
        Class<RequestKey> type = RequestKey.class;
        StringBuilder builder = new StringBuilder();
        Strings.appendClassPrefix(type, builder, "[");
        for (; index < keys.length; index++) {
            builder.append(keys[index]);
            builder.append("=");
            builder.append(values[index]);
            if (index != keys.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
