/*
 * Immutable value that pairs a phone number with a StreakSnapshot, a timestamp and a note. equals,
 * hashCode and toString all work over these four fields. Two records are equal only when every
 * field matches, with the object fields compared null-safely.
 */
package com.pelrenor.app.models;

import app.callbacks.MiscUtils;

import java.util.Objects;

public final class StreakRecord extends MiscUtils {
    public  final   String              phone;
    public  final   StreakSnapshot      snapshot;
    public  final   long                timestamp;
    public  final   String              note;

    public StreakRecord(final String phone, final StreakSnapshot snapshot, final long timestamp, final String note) {
        super(0);
        this.phone = phone;
        this.snapshot = snapshot;
        this.timestamp = timestamp;
        this.note = note;
    }

    @Override
    public final boolean equals(Object o2) {
        if (!(o2 instanceof StreakRecord)) {
            return false;
        }
        StreakRecord streakRecord = (StreakRecord) o2;
        // Objects.equals treats two nulls as equal, so records with a null phone, snapshot or note
        // can still match.
        if (timestamp == streakRecord.timestamp && Objects.equals((Object)phone, (Object)streakRecord.phone) && Objects.equals((Object)snapshot, (Object)streakRecord.snapshot) && Objects.equals((Object)note, (Object)streakRecord.note)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from the timestamp's hash times 31, and the helper then folds in phone. The
        // snapshot hash is added, the sum is multiplied by 31, and the note hash is added last.
        // equals and hashCode both use the same four fields.
        int phoneHash = e0.ToStringAndHashHelpers.w(Long.hashCode(timestamp) * 31, 31, phone);
        int snapshotHash = (Objects.hashCode(snapshot) + phoneHash) * 31;
        return Objects.hashCode(note) + snapshotHash;
    }

    @Override
    public final String toString() {
        String result;
        Long timestampValue = timestamp;
        Object[] values = new Object[]{phone, snapshot, timestampValue, note};
        // The names are the fixed placeholders a to d, matched to phone, snapshot, timestamp and
        // note by index. A record therefore prints as "[a=<phone>, b=<snapshot>, c=<timestamp>,
        // d=<note>]" after whatever the helper writes for the class.
        String[] names = "a;b;c;d".length() == 0 ? new String[]{} : "a;b;c;d".split(";");
        Class<StreakRecord> clazz = StreakRecord.class;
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
        stringBuilder.append("]");
        result = stringBuilder.toString();
        return result;
    }
}
