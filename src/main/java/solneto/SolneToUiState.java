/*
 * An immutable pair of screen phase and reward data, used as the value of the view model's
 * uiState. Equality and hashing cover both fields, and toString prints them as named pairs.
 */
package solneto;

import app.callbacks.MiscUtils;
import util.Strings;
import app.streak.rewards.StreakRewards;

import java.util.Objects;

public final class SolneToUiState extends MiscUtils {
    public final SolneToState state;
    public final StreakRewards claim;

    public SolneToUiState(final SolneToState state, final StreakRewards claim) {
        super(0);
        this.state = state;
        this.claim = claim;
    }

    @Override
    public final boolean equals(final Object other) {
        // The instanceof test also rejects null, and Objects.equals makes two null claims equal.
        if (!(other instanceof SolneToUiState)) return false;
        SolneToUiState o = (SolneToUiState) other;
        return Objects.equals(this.state, o.state) && Objects.equals(this.claim, o.claim);
    }

    @Override
    public final int hashCode() {
        // The hash mixes both fields with 31 to stay consistent with equals, and null fields count
        // as 0.
        int h = Objects.hashCode(this.state);
        h = h * 31 + Objects.hashCode(this.claim);
        return h;
    }

    @Override
    public final String toString() {
        Object[] values = new Object[2];
        int i = 0;
        values[0] = this.state;
        values[1] = this.claim;
        String[] names;
        // The literal is never empty, so names always becomes {"a", "b"}, which pairs in order
        // with state and claim, for example a=CONTENT, b=null.
        if ("a;b".length() == 0) {
            names = new String[0];
        } else {
            names = "a;b".split(";");
        }
        Class<SolneToUiState> type = SolneToUiState.class;
        StringBuilder builder = new StringBuilder();
        Strings.appendClassName(type, builder, "[");
        for (; i < names.length; i++) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            // The separator is written between pairs only, so none follows the last pair.
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
