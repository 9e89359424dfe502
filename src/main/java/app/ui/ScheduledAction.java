/*
 * Value object holding three ints and a Runnable. equals and hashCode use all four fields: the
 * ints by value and the runnable through Objects.equals, so two distinct Runnable instances
 * without their own equals never match. toString lists the fields in order under the labels a, b,
 * c and d, after the simple class name that ClassNames writes.
 */
package app.ui;

import app.callbacks.MiscUtils;
import app.util.ClassNames;

import java.util.Objects;

public final class ScheduledAction extends MiscUtils {
    public final int primary;
    public final int secondary;
    public final int tertiary;
    public final Runnable action;

    public ScheduledAction(int primary, int secondary, int tertiary, Runnable action) {
        super(0);
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.action = action;
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof ScheduledAction)) {
            ScheduledAction scheduledAction = (ScheduledAction) obj;
            if (primary == scheduledAction.primary && secondary == scheduledAction.secondary && tertiary == scheduledAction.tertiary && Objects.equals(action, scheduledAction.action)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: primary 1, secondary 2, tertiary 3 and a null action give ((1*31+2)*31+3)*31+0
        // = 31806. Large values wrap around in int arithmetic without error.
        return (((((primary * 31) + secondary) * 31) + tertiary) * 31) + Objects.hashCode(action);
    }

    @Override
    public final String toString() {
        Object[] objArr = new Object[4];
        int index = 0;
        objArr[0] = Integer.valueOf(primary);
        objArr[1] = Integer.valueOf(secondary);
        objArr[2] = Integer.valueOf(tertiary);
        objArr[3] = action;
        String[] names;
        // The four labels from "a;b;c;d" line up by index with the four entries of objArr.
        if ("a;b;c;d".length() == 0) {
            names = new String[0];
        } else {
            names = "a;b;c;d".split(";");
        }
        StringBuilder builder = new StringBuilder();
        ClassNames.appendSimpleName(ScheduledAction.class, builder, "[");
        for (; index < names.length; index++) {
            builder.append(names[index]);
            builder.append("=");
            builder.append(objArr[index]);
            if (index != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
