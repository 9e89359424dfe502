/*
 * Loads team data in the background and hands it to the caller's list. Team members come from a
 * DAO query filtered to complete entries. Team schedules are read by a hand-written Room query
 * that pairs each schedule row with its contact. The result waits in loaded between doInBackground
 * and onPostExecute, and the result string tells the callback which kind of load finished.
 */
package app.tasks7;

import androidx.room.util.CursorUtil;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import app.helpers2.CommonUtils;
import events.EventListener2;
import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.pelrenor.app.db.DbConverters;
import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.ContactWithSchedule;
import com.pelrenor.app.models.ContactWithTeamMember;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.Schedule;
import com.pelrenor.app.views.BackgroundActionRunnable;
import com.pelrenor.app.views.TrackableActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * mode 0 loads team members and mode 1 loads team schedules; the second constructor always uses
 * mode 0. items is refilled in place on the main thread, just before the caller hears the result
 * (an adapter may show it), and a null list yields the "empty" result instead.
 */
public final class TeamDataLoadTask extends ProgressAsyncTask {
    public final ArrayList items;
    public final int mode;
    /**
     * Written on the background thread and read in onPostExecute; AsyncTask makes that hand-off
     * visible without extra locking. It stays null for the empty results.
     */
    public ArrayList loaded;

    public TeamDataLoadTask(@NonNull TrackableActivity context, @NonNull ArrayList items, @NonNull EventListener2 callback, int mode) {
        super(context, callback);
        this.mode = mode;
        this.items = items;
    }

    public TeamDataLoadTask(@NonNull Context context, @NonNull ArrayList items, @NonNull BackgroundActionRunnable onCompleteRunnable) {
        super(context, onCompleteRunnable);
        this.mode = 0;
        this.items = items;
    }

    @NonNull
    @WorkerThread
    @Override
    public final String doInBackground(@NonNull Void... params) {
        switch (mode) {
            case 0: {
                ArrayList result = ContactWithTeamMember.filterComplete(
                        PaywallHelper.subscriptionDao.getAllContactsWithTeamMembers());
                // The query runs even when items is null; only the outcome depends on items.
                if (items != null) {
                    loaded = result;
                    return "load_team_members_success";
                }
                return "team_member_empty";
            }
            case 1:
            default: {
                // Takes every schedule row with no bound arguments. The inner finally returns
                // query to Room's pool once the cursor is closed.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ScheduleTable", 0);
                RoomDatabase db = (RoomDatabase) PaywallHelper.callLogDao.source;
                // Fails fast if called on the main thread. Both cursor passes and the contact
                // lookup run inside one transaction, which is marked successful only if the second
                // pass finishes without throwing.
                db.assertNotMainThread();
                db.beginTransaction();
                ArrayList<ContactWithSchedule> tempList;
                try {
                    Cursor cursor = CommonUtils.query(db, query);
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int contactIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contact_id");
                        int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
                        int weekdayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "weekday");
                        int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
                        int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
                        // first pass collects the contact ids, which are then resolved in one go
                        LongSparseArray<Contact> contacts = new LongSparseArray<>();
                        // Only the keys matter here: duplicate contact ids collapse into one entry
                        // and null ids are skipped, so each contact is loaded once however many
                        // schedules share it.
                        while (cursor.moveToNext()) {
                            if (!cursor.isNull(contactIdIndex)) {
                                contacts.put(cursor.getLong(contactIdIndex), null);
                            }
                        }
                        // Rewinds to before the first row so the second pass starts at row 0.
                        // Without it, moveToNext would return false at once and the list would be
                        // empty.
                        cursor.moveToPosition(-1);
                        // The second pass looks up contacts by id in the map this call fills. An
                        // id left unmatched gives the item a null contact.
                        PaywallHelper.callLogDao.loadContacts(contacts);
                        tempList = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            Schedule schedule;
                            // A row whose six columns are all null gives a null schedule. Such
                            // items are still built here but are dropped by the filter after the
                            // transaction.
                            if (cursor.isNull(idIndex) && cursor.isNull(contactIdIndex) && cursor.isNull(numberIndex)
                                    && cursor.isNull(weekdayIndex) && cursor.isNull(startTimeIndex) && cursor.isNull(endTimeIndex)) {
                                schedule = null;
                            } else {
                                schedule = new Schedule();
                                schedule.id = cursor.getLong(idIndex);
                                if (cursor.isNull(contactIdIndex)) {
                                    schedule.contactId = null;
                                } else {
                                    schedule.contactId = cursor.getLong(contactIdIndex);
                                }
                                String number = cursor.isNull(numberIndex) ? null : cursor.getString(numberIndex);
                                // A null number still yields a MobileNumber built from null, so
                                // userNumber itself is never null.
                                schedule.userNumber = new MobileNumber(number);
                                schedule.weekDay = DbConverters.parseWeekday(cursor.isNull(weekdayIndex) ? null
                                        : cursor.getString(weekdayIndex));
                                if (cursor.isNull(startTimeIndex)) {
                                    schedule.startTime = null;
                                } else {
                                    schedule.startTime = cursor.getString(startTimeIndex);
                                }
                                if (cursor.isNull(endTimeIndex)) {
                                    schedule.endTime = null;
                                } else {
                                    schedule.endTime = cursor.getString(endTimeIndex);
                                }
                            }
                            Contact contact = !cursor.isNull(contactIdIndex) ? (Contact) contacts.get(cursor.getLong(contactIdIndex)) : null;
                            ContactWithSchedule item = new ContactWithSchedule();
                            item.schedule = schedule;
                            item.contact = contact;
                            tempList.add(item);
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        cursor.close();
                        query.release();
                    }
                } finally {
                    db.endTransaction();
                }
                ArrayList<ContactWithSchedule> resultList = new ArrayList<>();
                // Keeps only rows that produced a schedule. contact may still be null when the row
                // had no contact_id.
                for (ContactWithSchedule item : tempList) {
                    if (item.schedule != null) {
                        resultList.add(item);
                    }
                }
                if (items != null) {
                    // The list is sorted by ContactWithSchedule's own ordering, and only when
                    // items is non-null.
                    Collections.sort(resultList);
                    loaded = resultList;
                    return "load_team_schedule_success";
                }
                return "team_schedule_empty";
            }
        }
    }

    @Override
    public final void onPostExecute(@NonNull String action) {
        // Clears and then appends, so items keeps its identity and anyone holding that list sees
        // the new contents. When loaded is null, items is not touched at all.
        if (loaded != null) {
            items.clear();
            items.addAll(loaded);
        }
        super.onPostExecute(action);
    }
}
