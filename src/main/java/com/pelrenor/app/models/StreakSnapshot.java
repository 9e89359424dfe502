/*
 * Immutable value holding a ProtectionStatus together with a count, a day figure and a flag.
 * equals and hashCode cover all four fields, and toStateCode maps the status and flag to a small
 * numeric code.
 */
package com.pelrenor.app.models;

import app.callbacks.MiscUtils;

import java.util.Objects;

public final class StreakSnapshot extends MiscUtils {
    public final ProtectionStatus status;
    public final int count;
    public final int days;
    public final boolean flag;

    public StreakSnapshot(
        ProtectionStatus status,
        int count,
        int days,
        boolean flag) {

        super(0);
        this.status = status;
        this.count = count;
        this.days = days;
        this.flag = flag;
    }

    @Override
    public final boolean equals(Object o2) {
        if (!(o2 instanceof StreakSnapshot)) {
            return false;
        }

        StreakSnapshot streakSnapshot = (StreakSnapshot) o2;
        // Objects.equals lets two snapshots with null status compare equal.
        if (flag == streakSnapshot.flag && count == streakSnapshot.count && days == streakSnapshot.days && Objects.equals((Object) status, streakSnapshot.status)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: flag true (hash 1231), count 2 and days 5 give ((1231*31+2)*31+5)*31 =
        // 36674798, and the status hash is then added.
        int combined = ((Boolean.hashCode(flag) * 31 + count) * 31 + days) * 31;
        return Objects.hashCode(status) + combined;
    }

    // Maps the status (and the flag for ACTIVE) to a numeric state code
    public final int toStateCode() {
        // NONE and EXPIRED share code 1. ACTIVE gives 2 when flag is true and 3 when it is false,
        // and PAUSED gives 4. A null status throws, since switching on a null enum fails.
        return switch (status) {
            case NONE, EXPIRED -> 1;
            case ACTIVE -> flag ? 2 : 3;
            case PAUSED -> 4;
        };
    }

    @Override
    public final String toString() {

        // Boxing lets the four values sit in an Object array, where the names a to d pair with
        // status, count, days and flag by index.
        Integer streakCount = count, streakDays = this.days;
        Boolean flag = this.flag;
        Object[] values = new Object[]{status, streakCount, streakDays, flag};
        String[] names = "a;b;c;d".length() == 0 ? new String[]{} : "a;b;c;d".split(";");
        Class<StreakSnapshot> clazz = StreakSnapshot.class;
        StringBuilder stringBuilder = new StringBuilder();
        e0.ToStringAndHashHelpers.v(clazz, stringBuilder, "[");
        for (int i = 0; i < names.length; ++i) {
            stringBuilder.append(names[i]);
            stringBuilder.append("=");
            stringBuilder.append(values[i]);
            // Leaves out the separator after the last pair.
            if (i == names.length - 1) continue;
            stringBuilder.append(", ");
        }
        return stringBuilder.append("]").toString();
    }
}
