/*
 * Immutable pair of a streak snapshot and an active flag, compared by value so ChatViewModel can
 * skip publishing an equal state.
 */
package app.callbacks4;

import app.callbacks.MiscUtils;
import records.RecordStrings;

import com.pelrenor.app.models.StreakSnapshot;

import java.util.Objects;

public final class StreakState extends MiscUtils
{
    public final StreakSnapshot streak;
    public final boolean active;

    public StreakState(StreakSnapshot streak, boolean active) {
        super(0);
        this.streak = streak;
        this.active = active;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof StreakState other) {
            return active == other.active && Objects.equals(streak, other.streak);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines both fields with the usual 31 multiplier, so equal states hash alike, as equals
        // requires.
        return Boolean.hashCode(active) * 31 + Objects.hashCode(streak);
    }

    @Override
    public final String toString() {
        Object[] values = new Object[2];
        values[0] = streak;
        values[1] = active;
        String[] names;
        if ("a;b".length() == 0) {
            names = new String[0];
        } else {
            // Splitting gives the labels a and b, so the output ends like a=<snapshot>, b=true].
            names = "a;b".split(";");
        }
        StringBuilder sb = new StringBuilder();
        RecordStrings.appendHeader(StreakState.class, sb, "[");
        int index = 0;
        while (index < names.length) {
            sb.append(names[index]);
            sb.append("=");
            sb.append(values[index]);
            // Puts a separator between pairs but none after the last one.
            if (index != names.length - 1) {
                sb.append(", ");
            }
            index = index + 1;
        }
        sb.append("]");
        return sb.toString();
    }
}
