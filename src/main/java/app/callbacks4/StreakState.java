package app.callbacks4;

import app.callbacks.MiscUtils;
import records.RecordStrings;

import com.pelrenor.app.models.StreakSnapshot;

import java.util.Objects;

/**
 * Streak value for a chat: a snapshot plus whether streaks apply to this conversation;
 * updateStreak relies on equals to skip posting unchanged values.
 */
public final class StreakState extends MiscUtils
{
    public final StreakSnapshot streak;
    public final boolean active;

    public StreakState(StreakSnapshot paramStreakSnapshot, boolean paramBoolean) {
        super(0);
        this.streak = paramStreakSnapshot;
        this.active = paramBoolean;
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
        // 31 * hash(active) + hash(streak); this must stay consistent with equals, which compares
        // the same two fields.
        int _hva = Boolean.hashCode(active) * 31;
        return _hva + Objects.hashCode(streak);
    }

    @Override
    public final String toString() {
        boolean _b = active;
        Object[] args2 = new Object[2];
        args2[0] = streak;
        args2[1] = _b;
        String[] names;
        if ("a;b".length() == 0) {
            names = new String[0];
        } else {
            // Labels are "a" and "b", so the body reads [a=<streak>, b=<active>].
            names = "a;b".split(";");
        }
        StringBuilder sb = new StringBuilder();
        Class<StreakState> _2string = StreakState.class;
        RecordStrings.appendHeader(_2string, sb, "[");
        int index = 0;
        while (index < names.length) {
            String string = names[index];
            sb.append(string);
            sb.append("=");
            Object arg3 = args2[index];
            sb.append(arg3);
            if (index != names.length - 1) {
                sb.append(", ");
            }
            index = index + 1;
        }
        sb.append("]");
        return sb.toString();
    }
}
