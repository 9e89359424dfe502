/*
 * Immutable balance record with an optional label and note, an int value and a boxed amount,
 * compared and hashed by value. Unlike Category and ReportSummary, blank text is stored as null
 * rather than "", so callers must null-check label and note.
 */
package app.finance;

import app.callbacks.MiscUtils;
import app.text.Strings;

import java.util.Objects;

public final class Balance extends MiscUtils {
    public final Double amount;
    public final String label;
    public final String note;
    public final int value;

    public Balance(String label, String note, int value, Double amount) {
        super(0);
        String processed = null;
        String trimmedLabel = null;
        // The label is trimmed, and a blank result becomes null; for example "  Rent " gives
        // "Rent" and "   " gives null.
        if (label != null) {
            trimmedLabel = label.trim();
            if (trimmedLabel.isEmpty()) {
                trimmedLabel = null;
            }
        }
        if (note != null) {
            String trimmedNote = note.trim();
            if (!trimmedNote.isEmpty()) {
                processed = trimmedNote;
            }
        }
        this.label = trimmedLabel;
        this.note = processed;
        this.value = value;
        // amount is kept as passed, so it may be null; equals compares it with Objects.equals.
        this.amount = amount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Balance) {
            Balance other = (Balance) obj;
            return this.value == other.value && Objects.equals(this.label, other.label) && Objects.equals(this.note, other.note) && Objects.equals(this.amount, other.amount);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash starts from value times 31, folds in label and note through
        // Strings.combineHash, then adds the amount hash, which is 0 when amount is null.
        int result = this.value * 31;
        result = Strings.combineHash(result, 31, this.label);
        result = Strings.combineHash(result, 31, this.note);
        result = Objects.hashCode(this.amount) + result;
        return result;
    }

    @Override
    public final String toString() {
        Object[] args = new Object[4];
        args[0] = this.label;
        args[1] = this.note;
        args[2] = this.value;
        args[3] = this.amount;
        String format = "a;b;c;d";
        String[] params = format.length() == 0 ? new String[0] : format.split(";");
        StringBuilder sb = new StringBuilder();
        Strings.appendClassName(Balance.class, sb, "[");
        for (int i = 0; i < params.length; i++) {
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
