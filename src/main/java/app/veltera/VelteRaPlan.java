/*
 * Immutable value object for a plan: amount bounds, step size, validity days, an included-items
 * list and an addons list. Equality, hashing and text output are all based on these values. The
 * constructor copies the passed list into an unmodifiable list, and it builds addons from an empty
 * list, so addons is always empty. equals and hashCode compare all six fields, and toString prints
 * them under single-letter labels in declaration order.
 */
package app.veltera;

import app.callbacks.ArrayCounter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.contacts2.ExceptionFormatter;

import app.text.Strings;

public final class VelteRaPlan extends ArrayCounter {
    public final int minAmount;
    public final int maxAmount;
    public final int stepSize;
    public final int validDays;
    public final List includedItems;
    public final List addons;

    /**
     * A null list gives an empty includedItems. Otherwise the loop passes the iterator and the new
     * copy to ExceptionFormatter.addNext once per remaining element, and wraps the result as
     * unmodifiable, so later changes to the caller's list do not show here.
     */
    public VelteRaPlan(int i, int i2, int i3, int i4, List list) {
        super(0);
        List emptyList = Collections.EMPTY_LIST;
        this.minAmount = i;
        this.maxAmount = i2;
        this.stepSize = i3;
        this.validDays = i4;
        List included;
        if (list == null) {
            included = emptyList;
        } else {
            ArrayList copy = new ArrayList<>(list.size());
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                ExceptionFormatter.addNext(iterator, copy);
            }
            included = Collections.unmodifiableList(copy);
        }
        this.includedItems = included;
        // Addons always start out empty.
        List addonList;
        if (emptyList == null) {
            addonList = Collections.EMPTY_LIST;
        } else {
            ArrayList copy = new ArrayList<>(emptyList.size());
            Iterator iterator = emptyList.iterator();
            while (iterator.hasNext()) {
                ExceptionFormatter.addNext(iterator, copy);
            }
            addonList = Collections.unmodifiableList(copy);
        }
        this.addons = addonList;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof VelteRaPlan) {
            VelteRaPlan other = (VelteRaPlan) o;
            // Lists are compared with Objects.equals, so two plans whose lists hold equal elements
            // in the same order match even when the list instances differ.
            if (minAmount == other.minAmount && maxAmount == other.maxAmount && stepSize == other.stepSize
                    && validDays == other.validDays && Objects.equals(includedItems, other.includedItems)
                    && Objects.equals(addons, other.addons)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The four ints are folded with multiplier 31 before the lists. For amounts 1 and 2, step
        // 3 and 4 days: ((1*31+2)*31+3)*31+4 = 31810, and times 31 gives 986110. That value goes
        // to ExceptionFormatter.addHash with includedItems, and the addons hash is added last.
        int hash = ExceptionFormatter.addHash((((minAmount * 31 + maxAmount) * 31 + stepSize) * 31 + validDays) * 31, 31, includedItems);
        return Objects.hashCode(addons) + hash;
    }

    @Override
    public final String toString() {
        Integer min = minAmount;
        Integer max = maxAmount;
        Integer step = stepSize;
        Integer days = validDays;
        Object[] values = new Object[6];
        int i = 0;
        values[0] = min;
        values[1] = max;
        values[2] = step;
        values[3] = days;
        values[4] = includedItems;
        values[5] = addons;
        String[] names;
        if ("a;b;c;d;e;f".length() == 0) {
            names = new String[0];
        } else {
            names = "a;b;c;d;e;f".split(";");
        }
        Class<VelteRaPlan> type = VelteRaPlan.class;
        StringBuilder builder = new StringBuilder();
        Strings.appendSimpleName(type, builder, "[");
        // Labels a to f pair with values[0] to values[5], so minAmount 1 prints as a=1; ", " goes
        // only between entries, and the last entry is followed directly by "]".
        for (; i < names.length; i++) {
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
