package app.finance;

import app.callbacks.MiscUtils;
import util.Strings;

import java.util.Objects;

/**
 * Immutable label and quantity pair. key is never null.
 */
public final class Datapoint extends MiscUtils {
    public final double value;
    public final String key;

    public Datapoint(String key, double value) {
        super(0);
        // A null key becomes ""; it is not trimmed.
        this.key = key == null ? "" : key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Datapoint) {
            Datapoint other = (Datapoint) obj;
            // Quantities are compared with Double.compare, so NaN matches NaN and 0.0 differs from -0.0.
            return Double.compare(this.value, other.value) == 0 && Objects.equals(this.key, other.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For example, value 1.0 gives Double.hashCode(1.0) * 31 plus the label's hash.
        int result = Double.hashCode(this.value) * 31;
        return result + Objects.hashCode(this.key);
    }

    @Override
    public final String toString() {
        Object[] args = new Object[2];
        args[0] = this.key;
        args[1] = this.value;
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
