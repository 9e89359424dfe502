/*
 * Immutable result of a payment attempt. It records whether the attempt succeeded, whether the
 * failure was an insufficient balance, an optional message, a list of names taken from the
 * response items, and the response itself. PaymentViewModel builds one in postResponseState and
 * reportFailure and wraps it in a ConsumableEvent for responseLiveData. The names list is held as
 * an unmodifiable copy.
 */
package app.channels.ui;

import app.callbacks.MiscUtils;
import app.contacts2.ExceptionFormatter;
import app.finance.ReportSummary;
import text.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class PaymentResponseState extends MiscUtils {
    public final boolean success;
    public final boolean insufficientBalance;
    public final String message;
    public final List<String> methods;
    public final ReportSummary response;

    public PaymentResponseState(boolean success, boolean insufficientBalance, String message, List<String> methods, ReportSummary response) {
        super(0);
        this.success = success;
        this.insufficientBalance = insufficientBalance;
        this.message = message;
        // A null list is stored as an empty list, so equals treats a null input and an empty input
        // as the same state.
        if (methods == null) {
            this.methods = Collections.emptyList();
        } else {
            ArrayList copy = new ArrayList<>(methods.size());
            Iterator iterator = methods.iterator();
            while (iterator.hasNext()) {
                ExceptionFormatter.addNext(iterator, copy);
            }
            this.methods = Collections.unmodifiableList(copy);
        }
        this.response = response;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof PaymentResponseState) {
            PaymentResponseState that = (PaymentResponseState) o;
            return this.success == that.success
                    && this.insufficientBalance == that.insufficientBalance
                    && Objects.equals(this.message, that.message)
                    && Objects.equals(this.methods, that.methods)
                    && Objects.equals(this.response, that.response);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash starts from the two flags as (success * 31 + insufficientBalance) * 31. The
        // helper calls then fold in the message and the names list, and finally the response hash
        // is added.
        int h = (Boolean.hashCode(this.success) * 31 + Boolean.hashCode(this.insufficientBalance)) * 31;
        h = Strings.hashString(h, 31, this.message);
        h = ExceptionFormatter.hashObject(h, 31, this.methods);
        return Objects.hashCode(this.response) + h;
    }

    @Override
    public final String toString() {
        Object[] values = new Object[]{this.success, this.insufficientBalance, this.message, this.methods, this.response};
        String[] names;
        if ("a;b;c;d;e".length() == 0) {
            names = new String[0];
        } else {
            names = "a;b;c;d;e".split(";");
        }
        StringBuilder builder = new StringBuilder();
        Strings.appendClassName(PaymentResponseState.class, builder, "[");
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
