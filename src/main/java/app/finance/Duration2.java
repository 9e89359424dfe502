/*
 * Immutable count-and-unit pair with value equality and hashing. Neither field is checked: count
 * may be zero or negative, and unit may be null.
 */
package app.finance;

import app.callbacks.MiscUtils;
import app.text.Strings;

import java.util.Objects;

public final class Duration2 extends MiscUtils {
    public final int count;
    public final PeriodUnit unit;

    public Duration2(int count, PeriodUnit unit) {
        super(0);
        this.count = count;
        this.unit = unit;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Duration2) {
            Duration2 other = (Duration2) obj;
            return this.count == other.count && Objects.equals(this.unit, other.unit);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is count times 31 plus the unit hash; for count 3 and a null unit this gives 93
        // + 0 = 93.
        int result = this.count * 31;
        return result + Objects.hashCode(this.unit);
    }

    @Override
    public final String toString() {
        Object[] args = new Object[2];
        Integer countValue = this.count;
        args[0] = countValue;
        args[1] = this.unit;
        // Names a and b pair by index with the two args, so a three-month value prints a=3,
        // b=MONTH.
        String format = "a;b";
        String[] params = format.length() == 0 ? new String[0] : format.split(";");
        StringBuilder sb = new StringBuilder();
        Strings.appendClassName(Duration2.class, sb, "[");
        int i;
        for (i = 0; i < params.length; ++i) {
            sb.append(params[i]);
            sb.append("=");
            sb.append(args[i]);
            if (i != params.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
