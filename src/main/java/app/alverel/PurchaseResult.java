/*
 * Carries a purchase outcome: an optional message and a pending flag. AlveRelObserver checks
 * pending first, then matches the message against insufficient balance, and shows a
 * connection-failed text when the message is blank.
 */
package app.alverel;

import app.callbacks.ValueRecord;
import util.Strings;

import java.util.Objects;

public final class PurchaseResult extends ValueRecord {
    public final String message;
    public final boolean pending;

    public PurchaseResult(String message, boolean pending) {
        super(0);
        this.message = message;
        this.pending = pending;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PurchaseResult) {
            PurchaseResult other = (PurchaseResult) obj;
            if (this.pending == other.pending && Objects.equals(this.message, other.message)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // With message null and pending false the hash is 1237*31 = 38347, since
        // Boolean.hashCode(false) is 1237 and Objects.hashCode(null) is 0.
        return Objects.hashCode(this.message) + (Boolean.hashCode(this.pending) * 31);
    }

    @Override
    public final String toString() {
        Object[] values = new Object[2];
        // Labels a and b pair by index with message and pending in the printed form.
        values[0] = this.message;
        values[1] = Boolean.valueOf(this.pending);
        String[] names;
        if ("a;b".length() == 0) {
            names = new String[0];
        } else {
            names = "a;b".split(";");
        }
        StringBuilder builder = new StringBuilder();
        Strings.appendClassName(PurchaseResult.class, builder, "[");
        for (int i = 0; i < names.length; i++) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
