package app.finance;

import app.callbacks.MiscUtils;
import app.text.Strings;

import java.util.Objects;

/**
 * Immutable label and quantity pair. withdrawal is never null.
 */
public final class Datapoint extends MiscUtils {
    public final double qty;
    public final String withdrawal;

    public Datapoint(String withdrawal, double qty) {
        super(0);
        // A null withdrawal becomes ""; it is not trimmed.
        this.withdrawal = withdrawal == null ? "" : withdrawal;
        this.qty = qty;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Datapoint) {
            Datapoint other = (Datapoint) obj;
            // Quantities are compared with ==, so NaN never matches and 0.0 matches -0.0.
            return this.qty == other.qty && Objects.equals(this.withdrawal, other.withdrawal);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For example, qty 1.0 gives Double.hashCode(1.0) * 31 plus the label's hash.
        int result = Double.hashCode(this.qty) * 31;
        return result + Objects.hashCode(this.withdrawal);
    }

    @Override
    public final String toString() {
        Object[] args = new Object[2];
        args[0] = this.withdrawal;
        args[1] = this.qty;
        String format = "a;b";
        String[] params = format.length() == 0 ? new String[0] : format.split(";");
        StringBuilder sb = new StringBuilder();
        Strings.appendClassName(Datapoint.class, sb, "[");
        // Stops once i reaches params.length and puts ", " between pairs only.
        int i = 0;
        while (true) {
            int length = params.length;
            if (i >= length) {
                break;
            }
            sb.append(params[i]);
            sb.append("=");
            sb.append(args[i]);
            if (i != length - 1) {
                sb.append(", ");
            }
            i++;
        }
        sb.append("]");
        return sb.toString();
    }
}
