/*
 * Pairs a contact with a schedule, writes both to a Parcel in that order, and orders pairs by
 * schedule start time.
 */
package com.pelrenor.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import creators.ScheduleParcelCreator;

public class ContactWithSchedule implements Parcelable, Comparable {
    public Contact contact;
    public Schedule schedule;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.contact,flags);
        dest.writeParcelable(this.schedule,flags);
    }

    public static final Creator<ContactWithSchedule> CREATOR = new ScheduleParcelCreator(12);

    @Override
    public int compareTo(Object o) {
        ContactWithSchedule other = (ContactWithSchedule) o;
        int startTimeCompare = schedule.startTime.compareTo(other.schedule.startTime);

        // Clamps the startTime comparison to -1, 0 or 1, so earlier starts sort first.
        return Integer.compare(startTimeCompare, 0);
    }
}
