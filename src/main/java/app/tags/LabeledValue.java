/*
 * Immutable pair of a double value and a label, with value-based equality and a bracketed
 * toString.
 */
package app.tags;

import app.callbacks.ArrayCounter;
import util.Strings;

import java.util.Objects;

public final class LabeledValue extends ArrayCounter {
    public final String label;
    public final double value;

    public LabeledValue(double value, String label) {
        super(0);
        this.value = value;
        this.label = label;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj instanceof LabeledValue) {
            LabeledValue labeledValue = (LabeledValue) obj;
            // Values are compared with Double.compare, matching the bit-based Double.hashCode.
            if (Double.compare(this.value, labeledValue.value) == 0 && Objects.equals(this.label, labeledValue.label)) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // A null label hashes to 0, so the result is then 31 times the value's hash.
        return Objects.hashCode(this.label) + (Double.hashCode(this.value) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        Double valueOf = Double.valueOf(this.value);
        Object[] objArr = {valueOf, this.label};
        // The names a and b are paired by index with value and then label, so value 2.5 and label
        // "x" append "a=2.5, b=x" after the class-name prefix, followed by "]".
        String[] strArr = "a;b".length() == 0 ? new String[0] : "a;b".split(";");
        Class<LabeledValue> cls = LabeledValue.class;
        StringBuilder sb = new StringBuilder();
        Strings.appendClassName(cls, sb, "[");
        for (int i = 0; i < strArr.length; i++) {
            sb.append(strArr[i]);
            sb.append("=");
            sb.append(objArr[i]);
            // Separators go between pairs only, never after the last one.
            if (i != strArr.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
