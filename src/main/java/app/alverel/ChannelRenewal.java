/*
 * Pairs a channel string with the Instant it renews at; AlveRelObserver kind 2 unwraps it from a
 * ConsumableEvent and passes both fields to the activity's renewal display.
 */
package app.alverel;

import app.callbacks.ValueRecord;
import util.Strings;

import java.time.Instant;
import java.util.Objects;

public final class ChannelRenewal extends ValueRecord {
    public final String channel;
    public final Instant renewsAt;

    public ChannelRenewal(String channel, Instant renewsAt) {
        super(0);
        this.channel = channel;
        this.renewsAt = renewsAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ChannelRenewal) {
            ChannelRenewal other = (ChannelRenewal) obj;
            // Equality needs both fields equal, with null matching null through Objects.equals.
            if (Objects.equals(this.channel, other.channel) && Objects.equals(this.renewsAt, other.renewsAt)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, so equal renewals always hash alike; a null channel
        // and null time hash to 0.
        return Objects.hashCode(this.renewsAt) + Objects.hashCode(this.channel) * 31;
    }

    @Override
    public final String toString() {
        // Labels a and b pair by index with channel and renewsAt in the printed form.
        Object[] values = new Object[2];
        values[0] = this.channel;
        values[1] = this.renewsAt;
        String[] names;
        if ("a;b".length() == 0) {
            names = new String[0];
        } else {
            names = "a;b".split(";");
        }
        StringBuilder builder = new StringBuilder();
        Strings.appendClassName(ChannelRenewal.class, builder, "[");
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
