/*
 * Wraps a single int index as an immutable value whose equality, hash and text form all come from
 * that int.
 */
package app.contacts2;

import app.callbacks.MiscUtils;

public final class IndexValue extends MiscUtils {
    public final int index;

    public IndexValue(int i) {
        super(0);
        this.index = i;
    }

    public final boolean equals(Object o) {
        if (!(o instanceof IndexValue other)) return false;
        return this.index == other.index;
    }

    public final int hashCode() {
        // The hash is the index itself, so equal values always hash equally.
        return this.index;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(IndexValue.class.getSimpleName()).append("[");
        // Prints as IndexValue[a=3] for index 3.
        String[] fieldNames = "a".split(";");
        Object[] fieldValues = {Integer.valueOf(this.index)};
        for (int i = 0; i < fieldNames.length; ++i) {
            sb.append(fieldNames[i]).append("=").append(fieldValues[i]);
            sb.append(i == fieldNames.length - 1 ? "" : ", ");
        }
        return sb.append("]").toString();
    }
}
