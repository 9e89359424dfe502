/*
 * Holds an immutable record of a contact name, a double amount and an int count, which is
 * compared, hashed and printed field by field.
 */
package app.contacts2;

import app.callbacks.MiscUtils;

import java.util.Objects;

public final class ContactAmount extends MiscUtils {
    public final String contactName;
    public final double amount;
    public final int count;

    public ContactAmount(String contactName, double amount, int count) {
        super(0);
        this.contactName = contactName;
        this.amount = amount;
        this.count = count;
    }

    public final boolean equals(Object o) {
        if (!(o instanceof ContactAmount other)) return false;
        // The cheap int and double checks run before the name check; a null name equals only
        // another null name.
        return this.count == other.count
                && this.amount == other.amount
                && Objects.equals(this.contactName, other.contactName);
    }

    public final int hashCode() {
        // Folds the fields base-31: the name hash plus 31 times (the amount hash plus 31 times
        // count); a null name adds 0.
        return Objects.hashCode(this.contactName)
                + (Double.hashCode(this.amount) + this.count * 31) * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(ContactAmount.class.getSimpleName()).append("[");
        // Labels the three fields a, b and c, e.g. ContactAmount[a=x, b=2.0, c=1].
        String[] fieldNames = "a;b;c".split(";");
        Object[] fieldValues = {this.contactName, this.amount, this.count};
        for (int i = 0; i < fieldNames.length; ++i) {
            sb.append(fieldNames[i]).append("=").append(fieldValues[i]);
            sb.append(i == fieldNames.length - 1 ? "" : ", ");
        }
        return sb.append("]").toString();
    }
}
