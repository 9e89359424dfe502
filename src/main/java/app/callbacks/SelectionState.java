/*
 * Holds a label, a list of items and a price that may be null. Equality, hashing and text output
 * are all based on those three fields.
 */
package app.callbacks;

import app.contacts2.ExceptionFormatter;
import records.RecordStrings;

import java.util.List;
import java.util.Objects;

public final class SelectionState extends BaseState {
    public final String label;
    public final List items;
    public final Double price;

    public SelectionState(String label, List items, Double price) {
        super(0);
        this.label = label;
        this.items = items;
        this.price = price;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SelectionState) {
            SelectionState other = (SelectionState) obj;
            // The comparisons are null-safe, so two states with matching null fields are equal;
            // any object that is not a SelectionState, including null, is unequal.
            return Objects.equals(label, other.label) && Objects.equals(items, other.items) && Objects.equals(price, other.price);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The label's hash is multiplied by 31 and combined with the items, and then the price's
        // hash is added, so the result depends on the same three fields that equals compares.
        int combined = ExceptionFormatter.combineHash(Objects.hashCode(label) * 31, 31, items);
        return Objects.hashCode(price) + combined;
    }

    @Override
    public String toString() {
        Object[] values = new Object[3];
        values[0] = label;
        values[1] = items;
        values[2] = price;
        String[] names;
        if ("a;b;c".length() == 0) {
            names = new String[0];
        } else {
            // The printed names are a, b and c, taken in order from this string and paired by
            // index with the values; the field names themselves are not used.
            names = "a;b;c".split(";");
        }
        StringBuilder builder = new StringBuilder();
        RecordStrings.appendHeader(SelectionState.class, builder, "[");
        for (int i = 0; i < names.length; i++) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            // A separator goes between pairs but not after the last one, giving for example
            // "a=Pro, b=[x], c=4.99]" after the header.
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
