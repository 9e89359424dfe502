/*
 * Immutable statement pairing one Balance with a copy of its transaction list, compared and hashed
 * by both. The balance is stored as given and may be null. The transaction list is copied into an
 * unmodifiable list, or an empty one when null.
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

public final class Statement extends MiscUtils {
    public final Balance balance;
    public final List transactions;

    public Statement(Balance balance, List transactions) {
        super(0);
        List safeTransactions;
        if (transactions == null) {
            safeTransactions = Collections.emptyList();
        } else {
            // Copying into a fresh list means later edits to the caller's list are not seen here,
            // and the unmodifiable wrapper stops readers of transactions from editing it.
            ArrayList list = new ArrayList(transactions.size());
            Iterator iterator = transactions.iterator();
            while (iterator.hasNext()) {
                ExceptionFormatter.addNext(iterator, list);
            }
            safeTransactions = Collections.unmodifiableList(list);
        }
        this.balance = balance;
        this.transactions = safeTransactions;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Statement) {
            Statement other = (Statement) obj;
            return Objects.equals(this.balance, other.balance) && Objects.equals(this.transactions, other.transactions);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is the balance hash times 31 plus the list hash; a null balance contributes 0,
        // so the result is then just the list hash.
        int result = Objects.hashCode(this.balance) * 31;
        return result + Objects.hashCode(this.transactions);
    }

    @Override
    public final String toString() {
        Object[] args = new Object[2];
        args[0] = this.balance;
        args[1] = this.transactions;
        String format = "a;b";
        String[] params = format.length() == 0 ? new String[0] : format.split(";");
        StringBuilder sb = new StringBuilder();
        Strings.appendClassName(Statement.class, sb, "[");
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
