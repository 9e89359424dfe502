/*
 * Runs one of three background jobs, chosen by whichever constructor built the task; that
 * constructor also fixes what state and payload hold. Mode 0 initialises the database and cache
 * for the application, mode 1 fills a caller's list with contact number items, and mode 2 loads
 * inbox rows for an inbox tab. doInBackground casts state and payload back according to mode and
 * returns an event string. onPostExecute then switches on the same mode, either to deliver that
 * string to the application or listener, or to install the loaded InboxData on the tab. The inbox
 * branch reads rows, their contacts and chat streaks, drops items without a timestamp, sorts the
 * rest and records a read flag for each.
 */
package app.tasks7;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import app.cache.CacheManager;
import androidx.collection.LongSparseArray;
import app.rates.CountryNameComparator;
import events.EventListener2;
import app.inbox.RatingCheckTask;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.pelrenor.app.db.AppDatabase_Impl;
import com.pelrenor.app.db.ContactInboxDao;
import com.pelrenor.app.db.MultiRoleHandler;
import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.ContactWithInboxItem;
import com.pelrenor.app.models.InboxData;
import com.pelrenor.app.models.InboxItem;
import com.pelrenor.app.models.InboxItemWithContact;
import com.pelrenor.app.models.Conversation;
import com.pelrenor.app.models.StreakInfo;
import com.pelrenor.app.models.StreakStatus;
import com.pelrenor.app.tabs.InboxTabNew;
import com.pelrenor.app.views.MyApplication;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

public final class BackgroundLoadTask extends AsyncTask {
    /**
     * Holds the MyApplication in mode 0, the EventListener2 in mode 1, or the InboxData being
     * filled in mode 2. Both switch statements cast it according to mode.
     */
    public final Object state;
    /**
     * Holds a WeakReference to the Context in mode 0, the list to fill in mode 1, or the
     * InboxTabNew in mode 2.
     */
    public final Object payload;
    /**
     * Picks the branch in both doInBackground and onPostExecute. Only the constructors set it, to
     * 0, 1 or 2, and any value other than 0 or 1 takes the inbox branch.
     */
    public final int mode;

    /**
     * Inbox mode creates its own empty InboxData, which the worker thread fills and onPostExecute
     * hands to the tab.
     */
    public BackgroundLoadTask(InboxTabNew inboxTab) {
        super();
        this.mode = 2;
        this.state = new InboxData(0);
        this.payload = inboxTab;
    }

    /**
     * Contact-list mode appends to the caller's list on the worker thread, and the listener is
     * called only after all appends have finished.
     */
    public BackgroundLoadTask(ArrayList arrayList, EventListener2 listener) {
        super();
        this.mode = 1;
        this.payload = arrayList;
        this.state = listener;
    }

    /**
     * Initialisation mode holds the Context weakly. If it has been collected before the task runs,
     * get() yields null and that null is passed to both initialisers.
     */
    public BackgroundLoadTask(Context context, MyApplication myApplication) {
        super();
        this.mode = 0;
        this.payload = new WeakReference(context);
        this.state = myApplication;
    }

    @Override
    public final Object doInBackground(Object[] voidArr) {
        switch (this.mode) {
            case 0: {
                Context context = (Context) ((WeakReference) this.payload).get();
                PaywallHelper.initDatabase(context);
                CacheManager.init(context);
                return "finish_app_initialization";
            }
            case 1: {
                // Number items of starred contacts go straight into the caller's list in the order
                // the dao returns them. Unstarred ones are gathered separately, sorted, and
                // appended after them.
                ArrayList items = (ArrayList) this.payload;
                MultiRoleHandler subscriptionDao = PaywallHelper.subscriptionDao;
                ArrayList unstarredContacts = subscriptionDao.getUnstarredContacts();
                ArrayList starredContacts = subscriptionDao.getStarredContacts();
                ArrayList otherItems = new ArrayList();
                for (int i = 0; i < starredContacts.size(); i++) {
                    items.addAll(((Contact) starredContacts.get(i)).getNumberItems());
                }
                for (int i = 0; i < unstarredContacts.size(); i++) {
                    Contact contact = (Contact) unstarredContacts.get(i);
                    // An unstarred contact is kept only when it has a contact id or is in the app;
                    // any other unstarred contact adds nothing to the list.
                    if (contact.hasContactId() || contact.isInApp()) {
                        otherItems.addAll(contact.getNumberItems());
                    }
                }
                // The comparator is given a Collator for the Chinese locale, so the sort follows
                // that locale's collation rules. The ordering applies only to the unstarred group.
                Collections.sort(otherItems, new CountryNameComparator(Collator.getInstance(Locale.CHINESE), 1));
                items.addAll(otherItems);
                return "load_contact_items_success";
            }
            default: {
                InboxData dataWrapper = (InboxData) this.state;
                ContactInboxDao numberDao = PaywallHelper.numberDao;

                // The row scan and the contact lookup by id both run inside one transaction on the
                // inbox database.
                RoomSQLiteQuery inboxQuery = RoomSQLiteQuery.acquire("SELECT * FROM InboxItems", 0);
                RoomDatabase inboxDatabase = (RoomDatabase) numberDao.__db;
                // This throws if called on the UI thread; it passes here because doInBackground
                // runs on a worker thread.
                inboxDatabase.assertNotMainThread();
                inboxDatabase.beginTransaction();
                ArrayList<InboxItemWithContact> list;
                try {
                    Cursor cursor = DBUtil.query(inboxDatabase, inboxQuery, false);
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int contactIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contact_id");
                        int otherNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "other_number");
                        int updatedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updated_time");
                        int lastActionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_action");
                        int lastMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_message");
                        int activitiesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "activities_json");
                        int phoneCallsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone_call_records");
                        int textMessagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_message_records");

                        // collect the referenced contact ids, then let the dao fill in the contacts
                        LongSparseArray<Contact> contactsById = new LongSparseArray<>();
                        while (cursor.moveToNext()) {
                            if (!cursor.isNull(contactIdIndex)) {
                                contactsById.put(cursor.getLong(contactIdIndex), null);
                            }
                        }
                        // Rewinds to before the first row so the second pass sees every row again.
                        // Without this, the second loop would start at the end and read nothing.
                        cursor.moveToPosition(-1);
                        // Every contact id collected above is passed to the dao, which looks up
                        // the contacts for those keys. Later, get() returns whatever value the map
                        // holds for an id after this call.
                        numberDao.loadContactsByIds(contactsById);

                        // The list is sized to the row count, and one InboxItemWithContact is
                        // added per row, even when its item is null.
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            InboxItem item;
                            // a row whose columns are all null maps to no item
                            if (cursor.isNull(idIndex) && cursor.isNull(contactIdIndex)
                                    && cursor.isNull(otherNumberIndex) && cursor.isNull(updatedTimeIndex)
                                    && cursor.isNull(lastActionIndex) && cursor.isNull(lastMessageIndex)
                                    && cursor.isNull(activitiesIndex) && cursor.isNull(phoneCallsIndex)
                                    && cursor.isNull(textMessagesIndex)) {
                                item = null;
                            } else {
                                String otherNumber = cursor.isNull(otherNumberIndex) ? null : cursor.getString(otherNumberIndex);
                                item = new InboxItem(otherNumber);
                                item.rowId = cursor.getLong(idIndex);
                                item.lastActivity = cursor.isNull(contactIdIndex) ? null : cursor.getLong(contactIdIndex);
                                item.latestTime = cursor.isNull(updatedTimeIndex) ? null : cursor.getString(updatedTimeIndex);
                                item.lastType = cursor.isNull(lastActionIndex) ? null : cursor.getString(lastActionIndex);
                                item.preview = cursor.isNull(lastMessageIndex) ? null : cursor.getString(lastMessageIndex);
                                // the stored record columns are read but not used; the lists start empty
                                if (!cursor.isNull(activitiesIndex)) {
                                    cursor.getString(activitiesIndex);
                                }
                                item.entries = new ArrayList<>();
                                if (!cursor.isNull(phoneCallsIndex)) {
                                    cursor.getString(phoneCallsIndex);
                                }
                                item.callRecords = new Conversation(0);
                                if (!cursor.isNull(textMessagesIndex)) {
                                    cursor.getString(textMessagesIndex);
                                }
                                item.textRecords = new Conversation(1);
                            }
                            // The contact is taken from the prefilled map by the row's contact_id,
                            // whether or not the item itself is null.
                            Contact contact = !cursor.isNull(contactIdIndex)
                                    ? contactsById.get(cursor.getLong(contactIdIndex)) : null;
                            InboxItemWithContact iic = new InboxItemWithContact();
                            iic.contact = contact;
                            iic.item = item;
                            list.add(iic);
                        }
                        // Success is marked only after every row is mapped. If anything throws
                        // earlier, endTransaction in the outer finally ends the transaction
                        // without committing.
                        inboxDatabase.setTransactionSuccessful();
                    } finally {
                        // The inner finally runs first, so the cursor and query are released
                        // before the transaction ends.
                        cursor.close();
                        inboxQuery.release();
                    }
                } finally {
                    inboxDatabase.endTransaction();
                }

                // Maps other_number to its streak. When there are no inbox rows, the streak query
                // never runs and the map stays empty.
                HashMap hashMap = new HashMap();
                if (!list.isEmpty()) {
                    // The inner join returns only streaks whose number also appears in InboxItems.
                    RoomSQLiteQuery streakQuery = RoomSQLiteQuery.acquire("SELECT s.* FROM ChatStreaks s INNER JOIN InboxItems i ON s.other_number = i.other_number", 0);
                    RoomDatabase streakDatabase = (RoomDatabase) PaywallHelper.contactDao.database;
                    streakDatabase.assertNotMainThread();
                    Cursor streakCursor = streakDatabase.query(streakQuery);
                    ArrayList<StreakInfo> streaks;
                    try {
                        int otherNumberIndex = CursorUtil.getColumnIndexOrThrow(streakCursor, "other_number");
                        int statusIndex = CursorUtil.getColumnIndexOrThrow(streakCursor, "status");
                        int daysIndex = CursorUtil.getColumnIndexOrThrow(streakCursor, "days");
                        int restoreDaysLeftIndex = CursorUtil.getColumnIndexOrThrow(streakCursor, "restore_days_left");
                        int qualifiedTodayIndex = CursorUtil.getColumnIndexOrThrow(streakCursor, "qualified_today");
                        streaks = new ArrayList<>(streakCursor.getCount());
                        while (streakCursor.moveToNext()) {
                            StreakInfo streak = new StreakInfo();
                            streak.text = streakCursor.isNull(otherNumberIndex) ? null : streakCursor.getString(otherNumberIndex);
                            String status = streakCursor.isNull(statusIndex) ? null : streakCursor.getString(statusIndex);
                            // valueOf throws IllegalArgumentException for a status text that is
                            // not a StreakStatus constant, and that exception ends the whole load.
                            streak.state = status == null ? null : StreakStatus.valueOf(status);
                            streak.streakDays = streakCursor.getInt(daysIndex);
                            streak.restoreDaysLeft = streakCursor.getInt(restoreDaysLeftIndex);
                            // qualified_today is stored as an integer, so 0 gives false and any
                            // other value, for example 1 or 2, gives true.
                            streak.chattedToday = streakCursor.getInt(qualifiedTodayIndex) != 0;
                            streaks.add(streak);
                        }
                    } finally {
                        streakCursor.close();
                        streakQuery.release();
                    }
                    for (StreakInfo streak : streaks) {
                        // If two streak rows share a number, the row read later overwrites the
                        // earlier one in the map.
                        hashMap.put(streak.text, streak);
                    }
                }

                // items is final; the fresh InboxData starts with an empty list, cleared here in case.
                dataWrapper.items.clear();
                // Null items, which come from all-null rows, are skipped here and never reach the
                // result.
                for (InboxItemWithContact iic : list) {
                    InboxItem item = iic.item;
                    if (item != null) {
                        // An item whose number has no streak row gets a null streak.
                        item.streak = (StreakInfo) hashMap.get(item.otherNumber);
                        // When refreshPreview returns true, the item's current time, type, preview
                        // and activity fields are written back to the inbox table below.
                        boolean refreshed = item.refreshPreview();
                        String ts = item.latestTime;

                        // An item is kept only if it has a non-blank timestamp. A null or
                        // whitespace-only latestTime, for example "  ", deletes the stored row by
                        // number and leaves the item out of the result.
                        if (ts != null && !ts.trim().isEmpty()) {
                            if (refreshed) {
                                numberDao.updateInboxItem(item.otherNumber, item.latestTime, item.lastType, item.preview, item.lastActivity);
                            }
                            ContactWithInboxItem cwi = new ContactWithInboxItem();
                            cwi.inboxItem = item;
                            cwi.contact = iic.contact;

                            dataWrapper.items.add(cwi);
                        } else {
                            numberDao.deleteInboxItem(item.otherNumber);
                        }
                    }
                }

                // The sort uses ContactWithInboxItem's own ordering, so the read flags below are
                // computed and stored in sorted order.
                Collections.sort(dataWrapper.items);
                for (Object entry : dataWrapper.items) {
                    ContactWithInboxItem cwi = (ContactWithInboxItem) entry;
                    String otherNumber = cwi.inboxItem.otherNumber;

                    // an item counts as read only when no kind of record for the number is unread
                    boolean isRead;
                    // The checks run in a fixed order: texts, calls, scheduled records, then
                    // reminders. They stop at the first unread hit, so once a number is known to
                    // be unread the later queries never run.
                    Boolean hasUnreadText = queryUnreadFlag((RoomDatabase) PaywallHelper.messageDao.root,
                            "SELECT CASE WHEN EXISTS ( SELECT 1 FROM TextMessageRecords WHERE other_number = ? and message_type = 'in' and not is_read)THEN CAST(1 AS BIT)ELSE CAST(0 AS BIT) END",
                            otherNumber);
                    if (!hasUnreadText) {
                        // The call check repeats the steps of queryUnreadFlag inline. The
                        // difference is that a missing row reads as false here instead of null.
                        RoomDatabase callDatabase = (AppDatabase_Impl) PaywallHelper.accountDao.root;
                        RoomSQLiteQuery callQuery = RoomSQLiteQuery.acquire("SELECT CASE WHEN EXISTS ( SELECT 1 FROM PhoneCallRecords WHERE other_number = ? and call_type = 'in' and not is_read)THEN CAST(1 AS BIT)ELSE CAST(0 AS BIT) END", 1);
                        if (otherNumber == null) {
                            callQuery.bindNull(1);
                        } else {
                            callQuery.bindString(1, otherNumber);
                        }
                        callDatabase.assertNotMainThread();
                        Cursor callCursor = callDatabase.query(callQuery);
                        boolean hasUnreadCall;
                        try {
                            hasUnreadCall = callCursor.moveToFirst() && callCursor.getInt(0) != 0;
                        } finally {
                            callCursor.close();
                            callQuery.release();
                        }
                        if (!hasUnreadCall) {
                            Boolean hasUnreadBroadcast = queryUnreadFlag((RoomDatabase) PaywallHelper.settingsDao.database,
                                    "SELECT CASE WHEN EXISTS ( SELECT 1 FROM ScheduleMessageRecords WHERE other_number = ? and status IN ('delivered', 'queued') and not is_read)THEN CAST(1 AS BIT)ELSE CAST(0 AS BIT) END",
                                    otherNumber);
                            if (!hasUnreadBroadcast) {
                                Boolean hasUnreadNotification = queryUnreadFlag((RoomDatabase) PaywallHelper.planDao.host,
                                        "SELECT CASE WHEN EXISTS ( SELECT 1 FROM ReminderMessageRecords WHERE other_number = ? and status IN ('delivered', 'queued') and not is_read)THEN CAST(1 AS BIT)ELSE CAST(0 AS BIT) END",
                                        otherNumber);
                                isRead = !hasUnreadNotification;
                            } else {
                                isRead = false;
                            }
                        } else {
                            isRead = false;
                        }
                    } else {
                        isRead = false;
                    }

                    // readStates is keyed by the ContactWithInboxItem object itself, so a lookup
                    // needs that same entry from dataWrapper.items.
                    dataWrapper.readStates.put(cwi, isRead);
                }
                return "load_inbox_items";
            }
        }
    }

    // runs a single-row flag query bound to the number; null when there is no row or the value is null
    private static Boolean queryUnreadFlag(RoomDatabase database, String sql, String otherNumber) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        // With a null number, other_number = ? compares against NULL and never matches in SQL, so
        // EXISTS is false and the query yields 0.
        if (otherNumber == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, otherNumber);
        }
        database.assertNotMainThread();
        Cursor cursor = database.query(statement);
        try {
            if (cursor.moveToFirst()) {
                Integer value = cursor.isNull(0) ? null : cursor.getInt(0);
                return value != null ? (Boolean) (value != 0) : null;
            }
            return null;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public final void onPostExecute(Object buffer) {
        // Runs on the UI thread. buffer is the string returned by doInBackground, and mode decides
        // who receives it.
        switch (this.mode) {
            case 0: {
                String eventType = (String) buffer;
                MyApplication myApplication = (MyApplication) this.state;
                // A null application or listener simply drops the event, and nothing else happens
                // in that mode.
                if (myApplication != null) {
                    myApplication.handleEvent(eventType);
                    return;
                }
                return;
            }
            case 1: {
                String eventType = (String) buffer;
                EventListener2 listener = (EventListener2) this.state;
                if (listener != null) {
                    listener.handleEvent(eventType);
                    return;
                }
                return;
            }
            default: {
                InboxTabNew inboxTabNew = (InboxTabNew) this.payload;
                InboxData inboxData = (InboxData) this.state;
                // The tab's page state (filter) is replaced before any view update reads it; the
                // tab builds the list from it (updateList diffs the old rows), then the adapter
                // refresh runs only once an adapter exists.
                inboxTabNew.filter = inboxData;
                inboxTabNew.setupList();
                if (inboxTabNew.adapter != null) {
                    inboxTabNew.adapter.inboxData = inboxData;
                    inboxTabNew.adapter.loadState();
                }
                // firstLoad is read and then cleared, so the rating check is queued only after
                // the tab's first completed load.
                boolean showRateApp = inboxTabNew.firstLoad;
                inboxTabNew.firstLoad = false;
                if (showRateApp) {
                    RatingCheckTask ratingCheckTask = new RatingCheckTask(inboxTabNew, 0);
                    // The rating check is handed to the tab's executor rather than run inside this
                    // callback.
                    inboxTabNew.executor.execute(ratingCheckTask);
                }
                // The my-number bar above the list and the upsell banner below it follow the
                // newly loaded inbox.
                inboxTabNew.updateMyNumberBar();
                inboxTabNew.updateBanner();
                return;
            }
        }
    }
}
