/*
 * Holds an immutable pair of a code string and a double, with field-by-field equality, a matching
 * hash and a bracketed text form.
 */
package app.contacts2;

import app.callbacks.MiscUtils;

import java.util.Objects;

public final class AmountValue extends MiscUtils {
    public final String code;
    public final double value;

    public AmountValue(String code, double value) {
        super(0);
        this.code = code;
        this.value = value;
    }

    public final boolean equals(Object o) {
        if (!(o instanceof AmountValue other)) return false;
        // The double is compared with ==, and the code with Objects.equals, so two null codes
        // count as equal.
        return this.value == other.value
                && Objects.equals(this.code, other.code);
    }

    public final int hashCode() {
        return Objects.hashCode(this.code) + Double.hashCode(this.value) * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Prints the fields under the labels a and b, e.g. AmountValue[a=x, b=1.5].
        sb.append(AmountValue.class.getSimpleName()).append("[");
        String[] fieldNames = "a;b".split(";");
        Object[] fieldValues = {this.code, this.value};
        for (int i = 0; i < fieldNames.length; ++i) {
            sb.append(fieldNames[i]).append("=").append(fieldValues[i]);
            sb.append(i == fieldNames.length - 1 ? "" : ", ");
        }
        return sb.append("]").toString();
    }
}
