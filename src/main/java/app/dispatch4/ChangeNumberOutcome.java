/*
 * Pairs a ChangeNumberStatus with the number it applies to, with value-based equality and a
 * labelled string form.
 */
package app.dispatch4;

import app.callbacks.ValueRecord;
import app.util.Strings;

import java.util.Objects;

/**
 * Immutable result of a change-number request.
 */
public final class ChangeNumberOutcome extends ValueRecord {

    public final ChangeNumberStatus status;
    public final String number;

    public ChangeNumberOutcome(ChangeNumberStatus status, String number) {
        super(0);
        this.status = status;
        this.number = number;
    }

    @Override
    public String toString() {
        Object[] objects = new Object[2];
        objects[0] = this.status;
        objects[1] = this.number;
        String[] split;
        // The labels come from splitting the literal a;b. That gives two names, matched by index
        // to status and number, so the text reads a=status, b=number inside brackets after what
        // Strings.appendClassName writes.
        if ("a;b".length() == 0) {
            split = new String[0];
        } else {
            split = "a;b".split(";");
        }
        StringBuilder sb = new StringBuilder();
        Strings.appendClassName(ChangeNumberOutcome.class, sb, "[");
        for (int i = 0; i < split.length; i++) {
            sb.append(split[i]);
            sb.append("=");
            sb.append(objects[i]);
            if (i != split.length - 1) {
                sb.append(", ");
            }
        }
        return sb.append("]").toString();
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof ChangeNumberOutcome) {
            ChangeNumberOutcome that = (ChangeNumberOutcome) other;
            // Objects.equals lets null fields match each other, so two outcomes with null status
            // and null number are equal.
            return Objects.equals(this.status, that.status) && Objects.equals(this.number, that.number);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal fields always give equal hashes, and both fields null
        // gives 0*31+0 = 0.
        return Objects.hashCode(this.status) * 31 + Objects.hashCode(this.number);
    }
}
