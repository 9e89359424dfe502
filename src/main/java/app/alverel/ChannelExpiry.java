/*
 * Pairs a channel string with the Instant it expires, as an immutable value whose equals, hashCode
 * and toString all use both fields.
 */
package app.alverel;

import app.callbacks.ValueRecord;
import util.Strings;

import java.time.Instant;
import java.util.Objects;

public final class ChannelExpiry extends ValueRecord {
    public final String channel;
    public final Instant expiresAt;

    public ChannelExpiry(String channel, Instant expiresAt) {
        super(0);
        this.channel = channel;
        this.expiresAt = expiresAt;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof ChannelExpiry) {
            ChannelExpiry that = (ChannelExpiry) o;
            if (Objects.equals(this.channel, that.channel) && Objects.equals(this.expiresAt, that.expiresAt)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Objects.hashCode makes both fields null-tolerant, so a null channel and null time hash
        // to 0; otherwise the channel hash times 31 is added to the time hash.
        return Objects.hashCode(this.expiresAt) + Objects.hashCode(this.channel) * 31;
    }

    @Override
    public final String toString() {
        // After Strings.appendClassName writes its part with "[", the labels a and b are printed
        // as label=value pairs in field order, separated by ", " and closed with "]".
        Object[] values = new Object[2];
        values[0] = this.channel;
        values[1] = this.expiresAt;
        String[] names;
        if ("a;b".length() == 0) {
            names = new String[0];
        } else {
            names = "a;b".split(";");
        }
        StringBuilder builder = new StringBuilder();
        Strings.appendClassName(ChannelExpiry.class, builder, "[");
        for (int i = 0; i < names.length; i++) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
