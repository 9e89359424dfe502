/*
 * Represents a weekly time slot for a phone number, with the day held in a PlaybackCounter and the
 * start and end times as strings. mergeWithExisting stores a new slot only when the number is
 * linked to a contact. It first deletes that contact's overlapping slots on the same day and
 * widens this slot to span them. Slots order by start time through compareTo.
 */
package com.pelrenor.app.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.BenefitListBinding;
import com.pelrenor.app.db.PaywallHelper;

import concurrent.PlaybackCounter;

import parcel.RecordCreator;

import java.util.ArrayList;
import java.util.Collections;

public class Schedule implements Parcelable, Comparable {
    public long id;

    public Long contactId;

    public MobileNumber userNumber;
    public PlaybackCounter weekDay;
    public String startTime;
    public String endTime;

    /**
     * The number goes through MobileNumber's parsing constructor, so userNumber.number holds the
     * resolved form.
     */
    public Schedule(Long contactId, String number, int weekDay, String startTime, String endTime) {
        this.contactId = contactId;
        this.userNumber = new MobileNumber(number);
        this.weekDay = new PlaybackCounter();
        this.weekDay.value = weekDay;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public Schedule(String number, int weekDay, String startTime, String endTime) {
        this.contactId = 0L;
        this.userNumber = new MobileNumber(number);
        this.weekDay = new PlaybackCounter();
        this.weekDay.value = weekDay;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Leaves userNumber and weekDay null; contactId starts at 0 and the times start empty.
     */
    public Schedule() {
        contactId = 0L;
        startTime = "";
        endTime = "";
    }

    // leaves every field at its default value
    public Schedule(int i) {
    }

    /**
     * Saves nothing when no contact link exists for the number. Otherwise this slot takes the
     * link's contactId before it is compared with the stored slots.
     */
    public final void mergeWithExisting() {
        BenefitListBinding sDao = PaywallHelper.callLogDao;
        ContactLink contactLink = PaywallHelper.notificationDao.findByNumber(userNumber.number);
        if (contactLink != null) {
            contactId = contactLink.contactId;
            ArrayList<Schedule> schedules = sDao.getAllSchedules();
            BenefitListBinding deviceDao = PaywallHelper.callLogDao;
            Collections.sort(schedules);
            ArrayList<Schedule> removedSchedule = new ArrayList<>();

            // Walks backwards so that removing index i does not shift the entries still to be
            // visited.
            for (int i = schedules.size() - 1; i >= 0; i--) {
                Schedule oldSchedule = schedules.get(i);
                if (oldSchedule.contactId.equals(contactId)
                        && (oldSchedule.weekDay.getDay() == weekDay.getDay())) {
                    // Times are compared as strings, which orders them correctly only when they
                    // share one fixed-width form such as "09:00". Example: new 10:00-12:00 and old
                    // 09:00-11:00 overlap, since "12:00" >= "09:00" and "10:00" <= "11:00".
                    String oldStart = oldSchedule.startTime;
                    String oldEnd = oldSchedule.endTime;
                    String newStart = startTime;
                    String newEnd = endTime;
                    // overlapping if (newStart <= oldEnd) && (oldStart <= newEnd)
                    if ( (newEnd.compareTo(oldStart) >= 0) && (newStart.compareTo(oldEnd) <= 0)) {
                        removedSchedule.add(oldSchedule);
                        deviceDao.deleteById(oldSchedule.id);
                        schedules.remove(i);
                    }
                }
            }

            // With the example above, case 1 moves the start to 09:00, giving 09:00-12:00. In case
            // 2, new 08:00-10:00 against old 09:00-11:00 moves the end to 11:00. When this slot
            // strictly contains the old one, no case applies and the bounds stay as they are.
            for (int j = 0; j < removedSchedule.size(); j++) {
                Schedule oldSchedule = removedSchedule.get(j);
                // widen this schedule to cover each removed overlapping one
                if ( (startTime.compareTo(oldSchedule.startTime) >= 0) //case1 meaning start time of new schedule is located after old schedule
                     && (endTime.compareTo(oldSchedule.endTime) >= 0)) {
                    startTime = oldSchedule.startTime;
                } else if ( (startTime.compareTo(oldSchedule.startTime) <= 0) //case 2
                     && (endTime.compareTo(oldSchedule.endTime) <= 0)) {
                    endTime = oldSchedule.endTime;
                } else if ( (startTime.compareTo(oldSchedule.startTime) >= 0)//case 3
                     && (endTime.compareTo(oldSchedule.endTime) <= 0)) {
                    startTime = oldSchedule.startTime;
                    endTime = oldSchedule.endTime;
                }
            }
            schedules.add(this);
            sDao.insertSchedule(this);
        }
    }

    @Override
    public final int compareTo(Object o) {
        Schedule schedule = (Schedule) o;
        return compareStartTime(schedule);
    }

    private int compareStartTime(Schedule schedule) {
        // Integer.compare against 0 clamps the String.compareTo distance to -1, 0 or 1.
        return Integer.compare(startTime.compareTo(schedule.startTime), 0);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        Context context = AppContextHolder.appContext.getContext();
        String day;
        // Day index 0 is Monday through 6 for Sunday; any other index shows an empty day.
        switch (weekDay.getDayIndex()) {
            case 0:
                day = context.getString(R.string.monday);
                break;
            case 1:
                day = context.getString(R.string.tuesday);
                break;
            case 2:
                day = context.getString(R.string.wednesday);
                break;
            case 3:
                day = context.getString(R.string.thursday);
                break;
            case 4:
                day = context.getString(R.string.friday);
                break;
            case 5:
                day = context.getString(R.string.saturday);
                break;
            case 6:
                day = context.getString(R.string.sunday);
                break;
            default:
                day = "";
                break;
        }
        return "Schedule{" +
                "id=" + id +
                ", mContactId=" + contactId +
                ", mUserNumber=" + userNumber.displayName +
                ", mWeekDay=" + day +
                ", mStartTime='" + startTime + '\'' +
                ", mEndTime='" + endTime + '\'' +
                '}';
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Only contactId, userNumber and the two times are written; id and weekDay are not
        // parcelled.
        dest.writeLong(contactId);
        dest.writeParcelable(userNumber, flags);
        dest.writeString(startTime);
        dest.writeString(endTime);
    }

    public static final Creator<Schedule> CREATOR = new RecordCreator(14);
}
