/*
 * Describes one row of the plan list: the plan, whether it is the selected one, and an optional
 * until date; PlanAdapter reads all three when binding a card, and equality and hashing cover all
 * three.
 */
package app.alverel;

import app.callbacks.ValueRecord;
import app.finance.Datapoint;
import util.Strings;

import java.time.LocalDate;
import java.util.Objects;

public final class PlanSelection extends ValueRecord {
    public final Datapoint plan;
    public final boolean selected;
    public final LocalDate until;

    public PlanSelection(Datapoint plan, boolean selected, LocalDate until) {
        super(0);
        this.plan = plan;
        this.selected = selected;
        this.until = until;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PlanSelection) {
            PlanSelection other = (PlanSelection) obj;
            if (this.selected == other.selected && Objects.equals(this.plan, other.plan) && Objects.equals(this.until, other.until)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // With selected true and plan and until both null the hash is (0 + 1231*31)*31 + 0 =
        // 1182991.
        return Objects.hashCode(this.until) + ((Objects.hashCode(this.plan) + (Boolean.hashCode(this.selected) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // Labels a, b and c pair by index with plan, selected and until in the printed form.
        Object[] values = new Object[3];
        values[0] = this.plan;
        values[1] = Boolean.valueOf(this.selected);
        values[2] = this.until;
        String[] names;
        if ("a;b;c".length() == 0) {
            names = new String[0];
        } else {
            names = "a;b;c".split(";");
        }
        StringBuilder builder = new StringBuilder();
        Strings.appendClassName(PlanSelection.class, builder, "[");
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
