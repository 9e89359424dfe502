/*
 * Immutable value describing a plan choice: a day range with a step, an enabled flag and a label.
 * Equality, hashing and the text form all read the same five fields, so instances compare, hash
 * and print consistently.
 */
package app.recovery;

import app.callbacks.MiscUtils;

import app.util.Strings;

import java.util.Objects;

public final class PlanSelection extends MiscUtils {
    public final int minDays;
    public final int maxDays;
    public final int step;
    public final boolean enabled;
    public final String label;

    /**
     * Arguments are stored as given with no range check, so minDays may exceed maxDays and step
     * may be zero or negative.
     */
    public PlanSelection(String label, int minDays, int maxDays, int step, boolean enabled) {
        super(0);
        this.minDays = minDays;
        this.maxDays = maxDays;
        this.step = step;
        this.enabled = enabled;
        this.label = label;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof PlanSelection) {
            PlanSelection planSelection = (PlanSelection) o;
            // The label is compared with Objects.equals, so two null labels count as equal.
            if (this.enabled == planSelection.enabled && this.minDays == planSelection.minDays && this.maxDays == planSelection.maxDays && this.step == planSelection.step && Objects.equals(this.label, planSelection.label)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the same fields as equals with multiplier 31, so equal objects hash alike; e.g.
        // enabled=true (1231), minDays 1, maxDays 2, step 1 and a null label give 1136886095, and
        // larger values wrap on int overflow.
        return (((((((Boolean.hashCode(this.enabled) * 31) + this.minDays) * 31) + this.maxDays) * 31) + this.step) * 31) + Objects.hashCode(this.label);
    }

    @Override
    public final String toString() {
        Object minDaysValue = Integer.valueOf(this.minDays);
        Object maxDaysValue = Integer.valueOf(this.maxDays);
        Object stepValue = Integer.valueOf(this.step);
        Object enabledValue = Boolean.valueOf(this.enabled);
        Object labelValue = this.label;
        Object[] values = new Object[]{minDaysValue, maxDaysValue, stepValue, enabledValue, labelValue};

        String[] names;
        if ("a;b;c;d;e".length() == 0) {
            names = new String[0];
        } else {
            names = "a;b;c;d;e".split(";");
        }

        final StringBuilder stringBuilder = new StringBuilder();
        Strings.v(PlanSelection.class, stringBuilder, "[");
        // Names and values are paired by index, so both arrays must keep the same length and
        // order.
        for (int i = 0; i < names.length; i++) {
            stringBuilder.append(names[i]);
            stringBuilder.append("=");
            stringBuilder.append(values[i]);
            if (i != names.length - 1) {
                stringBuilder.append(", ");
            }
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
