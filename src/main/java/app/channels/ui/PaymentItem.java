/*
 * Immutable pair of a channel model and an extra data point, treated as a value: equals, hashCode
 * and toString cover just these two fields. Either field may be null, because comparison and
 * hashing go through Objects.
 */
package app.channels.ui;

import app.callbacks.MiscUtils;
import app.finance.Datapoint;
import app.channels.model.ChannelModel;
import text.Strings;

import java.util.Objects;

public final class PaymentItem extends MiscUtils {
    public final ChannelModel method;
    public final Datapoint extra;

    public PaymentItem(ChannelModel method, Datapoint extra) {
        super(0);
        this.method = method;
        this.extra = extra;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof PaymentItem) {
            PaymentItem that = (PaymentItem) o;
            return Objects.equals(this.method, that.method)
                    && Objects.equals(this.extra, that.extra);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the fields as hash(method) * 31 + hash(extra). Putting the same two objects
        // into the opposite fields therefore usually gives a different hash.
        int h = Objects.hashCode(this.method);
        h = 31 * h + Objects.hashCode(this.extra);
        return h;
    }

    @Override
    public final String toString() {
        // Values are printed in field order under the labels a and b, separated by a comma and a
        // space and closed by ].
        Object[] values = new Object[]{this.method, this.extra};
        String[] names;
        if ("a;b".length() == 0) {
            names = new String[0];
        } else {
            names = "a;b".split(";");
        }
        StringBuilder builder = new StringBuilder();
        Strings.appendClassName(PaymentItem.class, builder, "[");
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
