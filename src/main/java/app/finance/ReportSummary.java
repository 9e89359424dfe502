/*
 * Immutable report summary with a copied item list, a currency, a target amount and a label,
 * compared and hashed by those four values. The list is copied and wrapped as unmodifiable, and a
 * null list becomes an empty one. Both text fields are trimmed through Category.trimOrEmpty, and
 * null becomes "".
 */
package app.finance;

import app.callbacks.MiscUtils;
import app.contacts2.ExceptionFormatter;
import app.text.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ReportSummary extends MiscUtils {
    public final double amount;
    public final String currency;
    public final String label;
    public final List items;

    public ReportSummary(List top3Items, String currency, double targetAmount, String label) {
        super(0);
        List internalList;
        if (top3Items == null) {
            internalList = Collections.emptyList();
        } else {
            ArrayList list = new ArrayList(top3Items.size());
            Iterator iterator = top3Items.iterator();
            while (iterator.hasNext()) {
                ExceptionFormatter.addNext(iterator, list);
            }
            internalList = Collections.unmodifiableList(list);
        }
        String cleanCurrency = Category.trimOrEmpty(currency);
        String cleanReport = Category.trimOrEmpty(label);
        this.items = internalList;
        this.currency = cleanCurrency;
        this.amount = targetAmount;
        this.label = cleanReport;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ReportSummary) {
            ReportSummary other = (ReportSummary) obj;
            // amount is compared with primitive ==, so 0.0 and -0.0 count as equal here.
            return this.amount == other.amount && Objects.equals(this.items, other.items) && Objects.equals(this.currency, other.currency) && Objects.equals(this.label, other.label);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // -0.0 == 0.0 is true, so both map to 0.0 before hashing; without this step, amounts that
        // equals treats as equal would hash differently.
        int result = Double.hashCode(this.amount == 0.0 ? 0.0 : this.amount) * 31;
        // The item list is folded in through ExceptionFormatter.combineHash, then currency through
        // Strings.combineHash, and the label hash is added last.
        result = ExceptionFormatter.combineHash(result, 31, this.items);
        result = Strings.combineHash(result, 31, this.currency);
        return Objects.hashCode(this.label) + result;
    }

    @Override
    public final String toString() {
        Object[] args = new Object[4];
        args[0] = this.items;
        args[1] = this.currency;
        args[2] = this.amount;
        args[3] = this.label;
        String format = "a;b;c;d";
        String[] params = format.length() == 0 ? new String[0] : format.split(";");
        StringBuilder sb = new StringBuilder();
        Strings.appendClassName(ReportSummary.class, sb, "[");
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
