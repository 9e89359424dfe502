/*
 * Holds one immutable snapshot of the secure-my-channels screen: a start and end time, a channel
 * count and list, an active flag, the plan list, the selected plan ID and a selected date. The
 * constructor turns each list into an unmodifiable one and a null list into an empty one, so
 * readers such as AlveRelObserver iterate plans without a null check. equals, hashCode and
 * toString all cover the same eight fields and must change together when a field is added.
 */
package app.alverel;

import app.callbacks.ValueRecord;
import app.contacts2.ExceptionFormatter;
import util.Strings;

import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class AlveRelState extends ValueRecord {
    public final Instant startTime;
    public final Instant endTime;
    public final int channelCount;
    public final List channels;
    public final boolean active;
    public final List plans;
    public final String selectedPlanId;
    public final LocalDate selectedUntil;

    public AlveRelState(Instant startTime, Instant endTime, int channelCount, List channels, boolean active, List plans, String selectedPlanId, LocalDate selectedUntil) {
        super(0);
        List channelsCopy;
        // Each list is rebuilt into a new ArrayList sized to the input and filled from its
        // iterator through ExceptionFormatter.addNext, then wrapped unmodifiable; a null input
        // becomes Collections.EMPTY_LIST.
        if (channels == null) {
            channelsCopy = Collections.EMPTY_LIST;
        } else {
            ArrayList copy = new ArrayList<>(channels.size());
            Iterator iterator = channels.iterator();
            while (iterator.hasNext()) {
                ExceptionFormatter.addNext(iterator, copy);
            }
            channelsCopy = Collections.unmodifiableList(copy);
        }
        List plansCopy;
        if (plans == null) {
            plansCopy = Collections.EMPTY_LIST;
        } else {
            ArrayList copy = new ArrayList<>(plans.size());
            Iterator iterator = plans.iterator();
            while (iterator.hasNext()) {
                ExceptionFormatter.addNext(iterator, copy);
            }
            plansCopy = Collections.unmodifiableList(copy);
        }
        this.startTime = startTime;
        this.endTime = endTime;
        this.channelCount = channelCount;
        this.channels = channelsCopy;
        this.active = active;
        this.plans = plansCopy;
        this.selectedPlanId = selectedPlanId;
        this.selectedUntil = selectedUntil;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof AlveRelState) {
            AlveRelState other = (AlveRelState) obj;
            // Lists compare element by element through List.equals, so two states holding equal
            // plans in the same order are equal even when built from different list objects.
            if (this.active == other.active && this.channelCount == other.channelCount && Objects.equals(this.startTime, other.startTime) && Objects.equals(this.endTime, other.endTime) && Objects.equals(this.channels, other.channels) && Objects.equals(this.plans, other.plans) && Objects.equals(this.selectedPlanId, other.selectedPlanId) && Objects.equals(this.selectedUntil, other.selectedUntil)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Fields are folded with multiplier 31 in a fixed order; with active true (Boolean hash
        // 1231) and channelCount 2 the start is (1231*31 + 2)*31 = 1183053.
        int hash = ((Boolean.hashCode(this.active) * 31) + this.channelCount) * 31;
        hash = (Objects.hashCode(this.startTime) + hash) * 31;
        int mixed = Strings.mixHash(ExceptionFormatter.mixListHash(ExceptionFormatter.mixListHash((Objects.hashCode(this.endTime) + hash) * 31, 31, this.channels), 31, this.plans), 31, this.selectedPlanId);
        return Objects.hashCode(this.selectedUntil) + mixed;
    }

    @Override
    public final String toString() {
        Object[] values = new Object[8];
        values[0] = this.startTime;
        values[1] = this.endTime;
        values[2] = Integer.valueOf(this.channelCount);
        values[3] = this.channels;
        values[4] = Boolean.valueOf(this.active);
        values[5] = this.plans;
        values[6] = this.selectedPlanId;
        values[7] = this.selectedUntil;
        String[] names;
        // Each label from the split list pairs with the value at the same index, so adding a field
        // means extending both the array and the label list.
        if ("a;b;c;d;e;f;g;h".length() == 0) {
            names = new String[0];
        } else {
            names = "a;b;c;d;e;f;g;h".split(";");
        }
        StringBuilder builder = new StringBuilder();
        Strings.appendClassName(AlveRelState.class, builder, "[");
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
