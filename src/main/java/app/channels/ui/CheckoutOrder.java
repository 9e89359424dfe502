/*
 * Immutable value holding an action type, a description, a list of items and an amount. The
 * constructor copies the items into an unmodifiable list, so later changes to the caller's list do
 * not show up here. equals and hashCode cover all four fields, and toString prints them in field
 * order under the labels a to d.
 */
package app.channels.ui;

import app.callbacks.MiscUtils;
import app.coachmark.OnboardingUtils;
import app.finance.ActionType;
import text.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class CheckoutOrder extends MiscUtils {
    public final ActionType type;
    public final String description;
    public final List items;
    public final double amount;

    /**
     * A null description is stored as an empty string, so equals never compares null descriptions.
     * items must not be null, because its size is read before anything else.
     */
    public CheckoutOrder(ActionType type, String description, ArrayList items, double amount) {
        super(0);
        ArrayList copy = new ArrayList<>(items.size());
        int size = items.size();
        Object item;
        // copy each element into the new list
        for (int i = 0; i < size; i = OnboardingUtils.addAndAdvance(i, 1, item, item, copy)) {
            item = items.get(i);
        }
        this.type = type;
        this.description = description != null ? description : "";
        this.items = Collections.unmodifiableList(copy);
        this.amount = amount;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof CheckoutOrder) {
            CheckoutOrder that = (CheckoutOrder) o;
            // The amounts must be exactly equal. Items are compared by list equality, so the same
            // elements in a different order make two orders unequal.
            return this.amount == that.amount
                    && Objects.equals(this.type, that.type)
                    && Objects.equals(this.description, that.description)
                    && Objects.equals(this.items, that.items);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h = Double.hashCode(this.amount) * 31;
        h = Strings.hashString((Objects.hashCode(this.type) + h) * 31, 31, this.description);
        return Objects.hashCode(this.items) + h;
    }

    @Override
    public final String toString() {
        Object[] values = new Object[]{this.type, this.description, this.items, this.amount};
        String[] names;
        if ("a;b;c;d".length() == 0) {
            names = new String[0];
        } else {
            names = "a;b;c;d".split(";");
        }
        StringBuilder builder = new StringBuilder();
        Strings.appendClassName(CheckoutOrder.class, builder, "[");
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
