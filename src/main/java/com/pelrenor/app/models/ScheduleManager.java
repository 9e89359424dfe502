/*
 * Keeps today's schedules, each paired with its contact, in the contacts list and tidies them in
 * memory and in ScheduleTable through PaywallHelper.callLogDao. loadForToday fills and sorts the
 * list and should run first, since deleteEmptySchedules and mergeAdjacentSchedules only walk what
 * is already in it. The merge compares list neighbours only, so it relies on that sort putting
 * back-to-back pieces together. deleteEmptySchedules also finds zero-length rows in the table
 * itself and queues their deletion through ScheduleUpdateTask.
 */
package com.pelrenor.app.models;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

import android.database.Cursor;
import android.os.AsyncTask;

import analytics.AnalyticsTracker;
import app.callbacks.AppleAuthManager;

import com.pelrenor.app.db.BenefitListBinding;
import com.pelrenor.app.db.DbConverters;
import com.pelrenor.app.db.PaywallHelper;

import concurrent.PlaybackCounter;
import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public final class ScheduleManager {
    /**
     * Holds ContactWithSchedule entries; loadForToday swaps in a new list rather than clearing
     * this one.
     */
    public ArrayList contacts = new ArrayList();
    public final HashMap contactMap = new HashMap();
    /**
     * Supplies the weekday index that loadForToday filters on.
     */
    public final PlaybackCounter lock = new PlaybackCounter();
    /**
     * Read once in the static block below from the admin_contact_id preference.
     */
    public static final Long adminContactId;

    /**
     * Works in two passes, the in-memory list first and then a fresh table read with no weekday
     * filter, so zero-length rows for other days are queued for deletion as well.
     */
    public final void deleteEmptySchedules() {
        BenefitListBinding benefitListBinding = PaywallHelper.callLogDao;
        for (int index = 0; index < this.contacts.size(); index++) {
            ContactWithSchedule contactWithSchedule = (ContactWithSchedule) this.contacts.get(index);
            Schedule schedule = contactWithSchedule.schedule;
            // A zero-length entry has equal start and end strings; a null startTime throws
            // NullPointerException here.
            if (schedule.startTime.equals(schedule.endTime)) {
                this.contacts.remove(contactWithSchedule);
                // Stepping back revisits this index, which now holds the next entry; e.g. removing
                // index 2 shifts index 3 into 2.
                index--;
            }
        }
        Object sparseFlags = benefitListBinding.sparseFlags;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ScheduleTable WHERE end_time = start_time", 0);
        RoomDatabase databaseHandle = (RoomDatabase) benefitListBinding.source;
        databaseHandle.assertNotSuspendingTransaction();
        Cursor cursor = databaseHandle.query(query);
        ArrayList emptySchedules;
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int contactIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "contact_id");
            int numberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "number");
            int weekdayColumn = CursorUtil.getColumnIndexOrThrow(cursor, "weekday");
            int startTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
            int endTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
            emptySchedules = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                Schedule row = new Schedule();
                row.id = cursor.getLong(idColumn);
                // contact_id is nullable, so the boxed Long stays null instead of reading 0.
                if (cursor.isNull(contactIdColumn)) {
                    row.contactId = null;
                } else {
                    row.contactId = cursor.getLong(contactIdColumn);
                }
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
                emptySchedules.add(row);
            }
        } finally {
            // Closing the cursor and releasing the pooled query happen even when a column lookup
            // throws.
            cursor.close();
            query.release();
        }
        Iterator it = emptySchedules.iterator();
        while (it.hasNext()) {
            Schedule schedule = (Schedule) it.next();
            // AsyncTask.execute queues each delete on the shared default executor, so the rows may
            // still exist when this method returns.
            AsyncTask.execute(new ScheduleUpdateTask(schedule, 0));
        }
    }

    /**
     * Reads the current weekday's rows, looks up their contacts in one batch, and replaces
     * contacts with the sorted pairs.
     */
    public final void loadForToday() {
        BenefitListBinding benefitListBinding = PaywallHelper.callLogDao;
        int weekday = this.lock.getDayIndex();
        Object sparseFlags = benefitListBinding.sparseFlags;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ScheduleTable WHERE weekday = ?", 1);
        query.bindLong(1, weekday);
        RoomDatabase databaseHandle = (RoomDatabase) benefitListBinding.source;
        databaseHandle.assertNotSuspendingTransaction();
        // One transaction covers the schedule read and the contact batch load; if anything throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back.
        databaseHandle.beginTransaction();
        ArrayList result;
        try {
            Cursor cursor = DBUtil.query(databaseHandle, query, false);
            try {
                int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int contactIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "contact_id");
                int numberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "number");
                int weekdayColumn = CursorUtil.getColumnIndexOrThrow(cursor, "weekday");
                int startTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
                int endTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
                // Collect the contact ids first so the contacts can be loaded in one pass
                LongSparseArray contactsById = new LongSparseArray();
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(contactIdColumn)) {
                        // Keys are contact ids with null values; a contact shared by several rows
                        // is stored once.
                        contactsById.put(cursor.getLong(contactIdColumn), null);
                    }
                }
                // Rewinds to before the first row so the second loop sees every row again.
                cursor.moveToPosition(-1);
                // The map goes to loadContacts, and the second pass reads each row's contact back
                // from it by id.
                benefitListBinding.loadContacts(contactsById);
                result = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    Schedule schedule;
                    // Only a row whose six columns are all null yields a null schedule, and it is
                    // still wrapped and added.
                    if (cursor.isNull(idColumn) && cursor.isNull(contactIdColumn) && cursor.isNull(numberColumn)
                            && cursor.isNull(weekdayColumn) && cursor.isNull(startTimeColumn)
                            && cursor.isNull(endTimeColumn)) {
                        schedule = null;
                    } else {
                        schedule = new Schedule();
                        // Any non-null column leads here; a null id would read as 0 through
                        // getLong.
                        schedule.id = cursor.getLong(idColumn);
                        if (cursor.isNull(contactIdColumn)) {
                            schedule.contactId = null;
                        } else {
                            schedule.contactId = cursor.getLong(contactIdColumn);
                        }
                        String number = cursor.isNull(numberColumn) ? null : cursor.getString(numberColumn);
                        schedule.userNumber = new MobileNumber(number);
                        schedule.weekDay = DbConverters.parseWeekday(cursor.isNull(weekdayColumn) ? null : cursor.getString(weekdayColumn));
                        if (cursor.isNull(startTimeColumn)) {
                            schedule.startTime = null;
                        } else {
                            schedule.startTime = cursor.getString(startTimeColumn);
                        }
                        if (cursor.isNull(endTimeColumn)) {
                            schedule.endTime = null;
                        } else {
                            schedule.endTime = cursor.getString(endTimeColumn);
                        }
                    }
                    // Contact stays null when the row has no contact id or the batch left no value
                    // under that id.
                    Contact contact = !cursor.isNull(contactIdColumn)
                            ? (Contact) contactsById.get(cursor.getLong(contactIdColumn)) : null;
                    ContactWithSchedule contactWithSchedule = new ContactWithSchedule();
                    contactWithSchedule.schedule = schedule;
                    contactWithSchedule.contact = contact;
                    result.add(contactWithSchedule);
                }
                databaseHandle.setTransactionSuccessful();
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            databaseHandle.endTransaction();
        }
        (this.contacts = new ArrayList()).addAll(result);
        // Ordering comes from ContactWithSchedule's natural order, which mergeAdjacentSchedules
        // depends on.
        Collections.sort(this.contacts);
    }

    /**
     * Joins neighbouring entries for the same contact whose first end string equals the second
     * start, e.g. 09:00-10:00 and 10:00-11:00 become one entry 09:00-11:00, then writes the change
     * through the binding.
     */
    public final void mergeAdjacentSchedules() {
        BenefitListBinding benefitListBinding = PaywallHelper.callLogDao;
        if (this.contacts.size() > 1) {
            // size is the last index that still has a right-hand neighbour.
            int size = this.contacts.size() - 1;
            for (int i = 0; i < size; i++) {
                ContactWithSchedule contactWithSchedule = (ContactWithSchedule) this.contacts.get(i);
                ContactWithSchedule contactWithSchedule2 = (ContactWithSchedule) this.contacts.get(i + 1);
                if (contactWithSchedule != null && contactWithSchedule2 != null) {
                    // A null schedule, contactId or endTime on the left entry throws
                    // NullPointerException.
                    boolean equals = contactWithSchedule.schedule.contactId.equals(contactWithSchedule2.schedule.contactId);
                    boolean equals2 = contactWithSchedule.schedule.endTime.equals(contactWithSchedule2.schedule.startTime);
                    if (equals && equals2) {
                        contactWithSchedule.schedule.endTime = contactWithSchedule2.schedule.endTime;
                        this.contacts.remove(contactWithSchedule2);
                        benefitListBinding.deleteSchedule(contactWithSchedule.schedule);
                        benefitListBinding.deleteById(contactWithSchedule2.schedule.id);
                        // Stepping i back lets the widened entry meet its new neighbour, so 09-10,
                        // 10-11 and 11-12 collapse into 09-12 in one call; size shrinks with the
                        // list.
                        i--;
                        size--;
                    }
                }
            }
        }
    }

    static {
        // Runs once, when the class is first initialised, so adminContactId keeps the preference
        // value from that moment.
        AnalyticsTracker.setUserName(UserInfo.getUserFirstName(), UserInfo.getUserLastName());
        adminContactId = AppleAuthManager.getPrefsInstance().getLong2("admin_contact_id");
    }
}
