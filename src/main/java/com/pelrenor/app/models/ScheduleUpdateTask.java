/*
 * Runnable that applies one Schedule to ScheduleTable through PaywallHelper's bindings. Mode 0
 * only deletes the schedule's row by id. Any other mode first finds a ContactLink for the
 * schedule's number and does nothing more when none exists; otherwise it takes that link's
 * contactId, runs three weekday-scoped range queries against the schedule's start and end, and
 * deletes every row returned by the third. Last, it inserts the schedule when its id has no row
 * left, or hands it to deleteSchedule when one does.
 */
package com.pelrenor.app.models;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

import android.database.Cursor;

import com.pelrenor.app.db.BenefitListBinding;
import com.pelrenor.app.db.ChooseAppItemBinding;
import com.pelrenor.app.db.DbConverters;
import com.pelrenor.app.db.PaywallHelper;


import java.util.ArrayList;
import java.util.Iterator;

public final class ScheduleUpdateTask implements Runnable {
    /**
     * 0 selects the delete path; every other value selects the link-and-merge path.
     */
    public final int mode;
    /**
     * Shared with the caller: the link-and-merge path sets contactId and, on insert, a new id on
     * this same object.
     */
    public final Schedule schedule;

    public ScheduleUpdateTask(Schedule schedule, int mode) {
        this.mode = mode;
        this.schedule = schedule;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                BenefitListBinding benefitListBinding = PaywallHelper.callLogDao;
                // Only the id is read here, so the other fields may be in any state.
                benefitListBinding.deleteById(this.schedule.id);
                break;
            default:
                BenefitListBinding benefitListBinding2 = PaywallHelper.callLogDao;
                ChooseAppItemBinding chooseAppItemBinding = PaywallHelper.notificationDao;
                Schedule schedule = this.schedule;
                // The link is found by the schedule's number string; a null userNumber throws
                // NullPointerException.
                ContactLink contactLink = chooseAppItemBinding.findByNumber(schedule.userNumber.number);
                // Without a link the task ends here and the table is left unchanged.
                if (contactLink != null) {
                    // The link's contactId replaces the schedule's before any query, and is what
                    // the final insert or deleteSchedule call receives.
                    schedule.contactId = contactLink.contactId;
                    String startTime = schedule.startTime;
                    String endTime = schedule.endTime;
                    // weekDay is unboxed, so a null weekDay throws; its value is bound as text in
                    // all three range queries.
                    String weekday = Integer.toString(schedule.weekDay.intValue());
                    Object sparseFlags = benefitListBinding2.sparseFlags;
                    RoomDatabase databaseHandle = (RoomDatabase) benefitListBinding2.source;
                    // Returns rows starting strictly after this schedule starts and ending no
                    // later than it ends; for 09:00-12:00, a row 10:00-11:00 matches but
                    // 09:00-10:00 does not.
                    RoomSQLiteQuery containedQuery = RoomSQLiteQuery.acquire("SELECT * FROM ScheduleTable WHERE ? < start_Time and ? >= end_time and weekday = ?", 3);
                    // A null time binds SQL NULL, and every comparison with NULL is unknown, so
                    // any condition using it matches no rows.
                    if (startTime == null) {
                        containedQuery.bindNull(1);
                    } else {
                        containedQuery.bindString(1, startTime);
                    }
                    if (endTime == null) {
                        containedQuery.bindNull(2);
                    } else {
                        containedQuery.bindString(2, endTime);
                    }
                    if (weekday == null) {
                        containedQuery.bindNull(3);
                    } else {
                        containedQuery.bindString(3, weekday);
                    }
                    // Room rejects this blocking query when it is called inside a suspending
                    // transaction.
                    databaseHandle.assertNotSuspendingTransaction();
                    Cursor cursor = databaseHandle.query(containedQuery);
                    ArrayList containedSchedules;
                    try {
                        // getColumnIndexOrThrow throws IllegalArgumentException when a column is
                        // missing, before any row is read.
                        int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int contactIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "contact_id");
                        int numberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "number");
                        int weekdayColumn = CursorUtil.getColumnIndexOrThrow(cursor, "weekday");
                        int startTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
                        int endTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
                        containedSchedules = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            Schedule row = new Schedule();
                            row.id = cursor.getLong(idColumn);
                            if (cursor.isNull(contactIdColumn)) {
                                row.contactId = null;
                            } else {
                                row.contactId = cursor.getLong(contactIdColumn);
                            }
                            // MobileNumber is built even for a null number, so userNumber is never
                            // null on rows read here.
                            String number = cursor.isNull(numberColumn) ? null : cursor.getString(numberColumn);
                            row.userNumber = new MobileNumber(number);
                            row.weekDay = DbConverters.parseWeekday(cursor.isNull(weekdayColumn) ? null : cursor.getString(weekdayColumn));
                            if (cursor.isNull(startTimeColumn)) {
                                row.startTime = null;
                            } else {
                                row.startTime = cursor.getString(startTimeColumn);
                            }
                            if (cursor.isNull(endTimeColumn)) {
                                row.endTime = null;
                            } else {
                                row.endTime = cursor.getString(endTimeColumn);
                            }
                            containedSchedules.add(row);
                        }
                    } finally {
                        // Cursor and pooled query are freed even if reading a row throws.
                        cursor.close();
                        containedQuery.release();
                    }
                    // Nothing has changed the schedule since the first query, so this query uses
                    // the same range and weekday.
                    String startTime2 = schedule.startTime;
                    String endTime2 = schedule.endTime;
                    String weekday2 = Integer.toString(schedule.weekDay.intValue());
                    // Returns rows whose end falls at or after this schedule's start and strictly
                    // before its end; for 09:00-12:00, a row 08:00-10:00 matches and one ending at
                    // 12:00 does not.
                    RoomSQLiteQuery endingQuery = RoomSQLiteQuery.acquire("SELECT * FROM ScheduleTable WHERE ? <= end_time and ? > end_time and weekday = ?", 3);
                    if (startTime2 == null) {
                        endingQuery.bindNull(1);
                    } else {
                        endingQuery.bindString(1, startTime2);
                    }
                    if (endTime2 == null) {
                        endingQuery.bindNull(2);
                    } else {
                        endingQuery.bindString(2, endTime2);
                    }
                    if (weekday2 == null) {
                        endingQuery.bindNull(3);
                    } else {
                        endingQuery.bindString(3, weekday2);
                    }
                    databaseHandle.assertNotSuspendingTransaction();
                    Cursor cursor2 = databaseHandle.query(endingQuery);
                    ArrayList endingSchedules;
                    try {
                        int idColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "id");
                        int contactIdColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "contact_id");
                        int numberColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "number");
                        int weekdayColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "weekday");
                        int startTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "start_time");
                        int endTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "end_time");
                        endingSchedules = new ArrayList(cursor2.getCount());
                        while (cursor2.moveToNext()) {
                            Schedule row = new Schedule();
                            row.id = cursor2.getLong(idColumn);
                            if (cursor2.isNull(contactIdColumn)) {
                                row.contactId = null;
                            } else {
                                row.contactId = cursor2.getLong(contactIdColumn);
                            }
                            String number = cursor2.isNull(numberColumn) ? null : cursor2.getString(numberColumn);
                            row.userNumber = new MobileNumber(number);
                            row.weekDay = DbConverters.parseWeekday(cursor2.isNull(weekdayColumn) ? null : cursor2.getString(weekdayColumn));
                            if (cursor2.isNull(startTimeColumn)) {
                                row.startTime = null;
                            } else {
                                row.startTime = cursor2.getString(startTimeColumn);
                            }
                            if (cursor2.isNull(endTimeColumn)) {
                                row.endTime = null;
                            } else {
                                row.endTime = cursor2.getString(endTimeColumn);
                            }
                            endingSchedules.add(row);
                        }
                    } finally {
                        cursor2.close();
                        endingQuery.release();
                    }
                    String startTime3 = schedule.startTime;
                    String endTime3 = schedule.endTime;
                    String weekday3 = Integer.toString(schedule.weekDay.intValue());
                    // Returns rows whose range, ends included, covers this schedule's start or its
                    // end; for 09:00-12:00, rows 08:00-10:00 and 11:00-13:00 match, while
                    // 10:00-11:00, lying strictly inside, matches neither test and is not
                    // returned.
                    RoomSQLiteQuery overlapQuery = RoomSQLiteQuery.acquire("SELECT * FROM ScheduleTable WHERE ((? >= start_time and ? <= end_time) or (? >= start_time and ? <= end_time)) and weekday = ?", 5);
                    // The start fills the first two placeholders and the end the next two,
                    // matching the two start_time/end_time pairs in the SQL.
                    if (startTime3 == null) {
                        overlapQuery.bindNull(1);
                    } else {
                        overlapQuery.bindString(1, startTime3);
                    }
                    if (startTime3 == null) {
                        overlapQuery.bindNull(2);
                    } else {
                        overlapQuery.bindString(2, startTime3);
                    }
                    if (endTime3 == null) {
                        overlapQuery.bindNull(3);
                    } else {
                        overlapQuery.bindString(3, endTime3);
                    }
                    if (endTime3 == null) {
                        overlapQuery.bindNull(4);
                    } else {
                        overlapQuery.bindString(4, endTime3);
                    }
                    if (weekday3 == null) {
                        overlapQuery.bindNull(5);
                    } else {
                        overlapQuery.bindString(5, weekday3);
                    }
                    databaseHandle.assertNotSuspendingTransaction();
                    Cursor cursor3 = databaseHandle.query(overlapQuery);
                    ArrayList overlappingSchedules;
                    try {
                        int idColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "id");
                        int contactIdColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "contact_id");
                        int numberColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "number");
                        int weekdayColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "weekday");
                        int startTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "start_time");
                        int endTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "end_time");
                        overlappingSchedules = new ArrayList(cursor3.getCount());
                        while (cursor3.moveToNext()) {
                            Schedule row = new Schedule();
                            row.id = cursor3.getLong(idColumn);
                            if (cursor3.isNull(contactIdColumn)) {
                                row.contactId = null;
                            } else {
                                row.contactId = cursor3.getLong(contactIdColumn);
                            }
                            String number = cursor3.isNull(numberColumn) ? null : cursor3.getString(numberColumn);
                            row.userNumber = new MobileNumber(number);
                            row.weekDay = DbConverters.parseWeekday(cursor3.isNull(weekdayColumn) ? null : cursor3.getString(weekdayColumn));
                            if (cursor3.isNull(startTimeColumn)) {
                                row.startTime = null;
                            } else {
                                row.startTime = cursor3.getString(startTimeColumn);
                            }
                            if (cursor3.isNull(endTimeColumn)) {
                                row.endTime = null;
                            } else {
                                row.endTime = cursor3.getString(endTimeColumn);
                            }
                            overlappingSchedules.add(row);
                        }
                    } finally {
                        cursor3.close();
                        overlapQuery.release();
                    }
                    Iterator containedIterator = containedSchedules.iterator();
                    while (containedIterator.hasNext()) {
                        Schedule contained = (Schedule) containedIterator.next();
                        // String.compareTo orders times as text, so it follows clock order only
                        // when times share one zero-padded width, e.g. 09:00 sorts before 10:00
                        // but 9:00 sorts after it.
                        if (contained.startTime.compareTo(schedule.startTime) < 0) {
                            schedule.startTime = contained.startTime;
                        }
                    }
                    Iterator endingIterator = endingSchedules.iterator();
                    while (endingIterator.hasNext()) {
                        Schedule ending = (Schedule) endingIterator.next();
                        if (ending.endTime.compareTo(schedule.endTime) > 0) {
                            schedule.endTime = ending.endTime;
                        }
                    }
                    // Rows matched by the overlap query are deleted one at a time by id; a stored
                    // row for this same schedule is among them whenever its saved range covers the
                    // new start or end.
                    Iterator overlapIterator = overlappingSchedules.iterator();
                    while (overlapIterator.hasNext()) {
                        benefitListBinding2.deleteById(((Schedule) overlapIterator.next()).id);
                    }
                    // The schedule's own id, unchanged by the steps above, is what gets looked up.
                    long id = schedule.id;
                    // The id lookup runs after those deletions, so if the schedule's own row was
                    // just removed it finds nothing.
                    RoomSQLiteQuery idQuery = RoomSQLiteQuery.acquire("SELECT * FROM ScheduleTable WHERE id = ?", 1);
                    idQuery.bindLong(1, id);
                    databaseHandle.assertNotSuspendingTransaction();
                    Cursor cursor4 = databaseHandle.query(idQuery);
                    Schedule existing;
                    try {
                        int idColumn = CursorUtil.getColumnIndexOrThrow(cursor4, "id");
                        int contactIdColumn = CursorUtil.getColumnIndexOrThrow(cursor4, "contact_id");
                        int numberColumn = CursorUtil.getColumnIndexOrThrow(cursor4, "number");
                        int weekdayColumn = CursorUtil.getColumnIndexOrThrow(cursor4, "weekday");
                        int startTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor4, "start_time");
                        int endTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor4, "end_time");
                        // Only the first matching row is read; with no row, existing is null.
                        if (cursor4.moveToFirst()) {
                            existing = new Schedule();
                            existing.id = cursor4.getLong(idColumn);
                            if (cursor4.isNull(contactIdColumn)) {
                                existing.contactId = null;
                            } else {
                                existing.contactId = cursor4.getLong(contactIdColumn);
                            }
                            String number = cursor4.isNull(numberColumn) ? null : cursor4.getString(numberColumn);
                            existing.userNumber = new MobileNumber(number);
                            existing.weekDay = DbConverters.parseWeekday(cursor4.isNull(weekdayColumn) ? null : cursor4.getString(weekdayColumn));
                            if (cursor4.isNull(startTimeColumn)) {
                                existing.startTime = null;
                            } else {
                                existing.startTime = cursor4.getString(startTimeColumn);
                            }
                            if (cursor4.isNull(endTimeColumn)) {
                                existing.endTime = null;
                            } else {
                                existing.endTime = cursor4.getString(endTimeColumn);
                            }
                        } else {
                            existing = null;
                        }
                    } finally {
                        cursor4.close();
                        idQuery.release();
                    }
                    if (existing == null) {
                        // insertSchedule's result becomes the schedule's id, visible to whoever
                        // holds this Schedule.
                        schedule.id = benefitListBinding2.insertSchedule(schedule);
                    } else {
                        benefitListBinding2.deleteSchedule(schedule);
                    }
                }
                break;
        }
    }
}
