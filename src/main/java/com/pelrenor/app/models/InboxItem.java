/*
 * Models one conversation thread with a single other number. It pages call, text, reminder and
 * schedule history out of Room tables into per-kind holders, turns the newly loaded records into
 * sorted Message2 entries, and keeps a one-line summary (latestTime, lastType, preview) that is
 * stored in the inbox table. loadFromDatabase fills each holder's message list and resets its
 * pending list, refreshEntries turns those pending lists into entries, and refreshPreview rebuilds
 * the summary from the newest row of each table. The add methods push live records into the same
 * structures and send every summary change through updatePreview. The query paths call
 * assertNotMainThread, so loading, refreshing, marking read and saving must run on a worker
 * thread.
 */
package com.pelrenor.app.models;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import app.animation.DispatchRunnable;
import app.callbacks.AppConstants;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;
import app.callbacks.AppHelpers;
import app.callbacks.HasScreen;
import app.callbacks.NumberFilters;
import app.callbacks.PredicateCheck;
import logging.Logger2;
import app.parcel.InboxItemCreator;

import com.google.gson.Gson;
import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.AppDatabase_Impl;
import com.pelrenor.app.db.CameraRepository;
import com.pelrenor.app.db.SolneToDao;
import com.pelrenor.app.db.InboxItemDao;
import com.pelrenor.app.db.ContactInboxDao;
import com.pelrenor.app.db.ItemBinding;
import com.pelrenor.app.db.MessageDataStatement;
import com.pelrenor.app.db.MessageRecordDao;
import com.pelrenor.app.db.WelcomeFaqItemBinding;
import com.pelrenor.app.db.MultiRoleAdapter;
import com.pelrenor.app.db.MultiRoleHandler;
import com.pelrenor.app.db.PaywallHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Items are ordered by latestTime through compareTo, passed between components as parcels, and
 * copied with clone.
 */
public class InboxItem implements Comparable, Parcelable, Cloneable, HasScreen {

    /**
     * Rebuilds items from parcels, so it must read the fields in the order writeToParcel writes
     * them.
     */
    public static final Parcelable.Creator<InboxItem> CREATOR = new InboxItemCreator(13);

    /**
     * Streak state read from the ChatStreaks table by loadFromDatabase; null when the number fails
     * StreakInfo.isValidName or has no row there.
     */
    public StreakInfo streak;
    /**
     * Primary key of this thread's inbox row, filled in by saveToDatabase from a fresh insert or
     * from the row that already exists.
     */
    public long rowId;
    /**
     * Overwritten by saveToDatabase with the linked contact id and unboxed by writeToParcel, so it
     * must be non-null when the item is parceled; the number constructor starts it at 0.
     */
    public Long lastActivity;
    public String otherNumber;
    /** Address-book id of the contact shown for this thread; set by the chat screen once it is loaded. */
    public Long contactId;
    /**
     * Timestamp string of the newest activity shown in the summary; "" until a record is applied,
     * and compared only through AppUtils.isTimeAfter.
     */
    public String latestTime;
    /**
     * Kind of the newest activity: updatePreview sets "text" for texts, reminders and schedules
     * and "call" for calls.
     */
    public String lastType;
    /**
     * Summary line; setPreview turns newlines into spaces and caps it at 200 characters plus
     * "...".
     */
    public String preview;
    /**
     * Message2 entries for the chat list, kept in Message2's natural order after each bulk add.
     */
    public ArrayList entries;
    /**
     * Call history holder: messages keeps loaded records with the lowest id at index 0, and
     * pending holds only the records read by the latest loadFromDatabase.
     */
    public Conversation callRecords;
    public Conversation textRecords;
    /**
     * Reminder history holder: secondary plays the role of messages, tertiary that of pending, and
     * primary carries the number.
     */
    public MultiRoleAdapter reminderRecords;
    /**
     * Schedule history holder: first carries the number, second the loaded records and third the
     * records waiting for refreshEntries.
     */
    public MultiRoleHandler scheduleRecords;
    /**
     * When set, the next refreshEntries first drops the entries matched by PredicateCheck(2) and
     * clears the flag.
     */
    public boolean dirty;

    @Override
    public final Object clone() {
        try {
            return (InboxItem) super.clone();
        } catch (CloneNotSupportedException e) {
            AnalyticsLogger.getInstance().reportError(e);
            Gson gson = new Gson();
            String json = gson.toJson(this);
            return (InboxItem) gson.fromJson(json, this.getClass());
        }
    }

    @Override
    public final String toString() {
        // Number and latest time separated by a space.
        return this.otherNumber + " " + this.latestTime;
    }

    @Override
    public final int compareTo(Object obj) {
        InboxItem itemB = (InboxItem) obj;
        if (itemB.latestTime.equals(this.latestTime)) {
            return 0;
        } else {
            return AppUtils.isTimeAfter(itemB.latestTime, this.latestTime) ? 1 : -1;
        }
    }

    /**
     * Returns an empty snapshot (NONE, 0 days, 0 restore days, not chatted) unless a streak is
     * loaded and the user is on a free or trial plan; only then are the stored counts copied
     * through. The status comes from the ordinal of StreakStatus, so cases 0 to 3 depend on that
     * enum's declaration order: reordering its constants changes which ProtectionStatus is
     * reported.
     */
    public final StreakSnapshot getStreakInfo() {
        StreakInfo current = this.streak;
        ProtectionStatus status = ProtectionStatus.NONE;
        if (current != null) {
            Boolean testMode = AppConstants.isTestMode;
            if (UserInfo.instance.isFreeOrTrial()) {
                StreakInfo info = this.streak;
                StreakStatus state = info.state;
                int streakDays = info.streakDays;
                int restoreDaysLeft = info.restoreDaysLeft;
                boolean chattedToday = info.chattedToday;
                switch (state.ordinal()) {
                    case 0:
                        break;
                    case 1:
                        status = ProtectionStatus.ACTIVE;
                        break;
                    case 2:
                        status = ProtectionStatus.PAUSED;
                        break;
                    case 3:
                        status = ProtectionStatus.EXPIRED;
                        break;
                    default:
                        throw new IncompatibleClassChangeError();
                }
                return new StreakSnapshot(status, streakDays, restoreDaysLeft, chattedToday);
            }
        }
        return new StreakSnapshot(status, 0, 0, false);
    }

    /**
     * Sets every list and holder to a fresh empty instance and the summary strings to "", so the
     * load and add methods can work on them at once.
     */
    public InboxItem(String otherNumber) {
        this.rowId = 0L;
        this.lastActivity = 0L;
        this.otherNumber = "";
        this.latestTime = "";
        this.lastType = "";
        this.preview = "";
        this.entries = new ArrayList();
        this.callRecords = new Conversation(0);
        this.textRecords = new Conversation(1);
        this.reminderRecords = new MultiRoleAdapter(8);
        this.scheduleRecords = new MultiRoleHandler(9);
        this.dirty = false;
        this.otherNumber = otherNumber;
    }

    /**
     * Leaves every field at its Java default (null, 0, false), so the lists and holders must be
     * assigned before any method that reads them is called.
     */
    public InboxItem() {}

    @Override  // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    /**
     * Fills the streak, then pages older history for each kind until a page reaches back a week
     * past the oldest record already held. Each pending list is replaced by a new list holding
     * just the records read in this call, which refreshEntries later turns into entries. Must run
     * off the main thread, because each Room query asserts this.
     */
    public final void loadFromDatabase() {
        // A number that fails the name check gets no streak lookup and a null streak.
        if (!StreakInfo.isValidName(this.otherNumber)) {
            this.streak = null;
        } else {
            SolneToDao streakDao = PaywallHelper.contactDao;
            String args = this.otherNumber;
            androidx.room.RoomDatabase roomDatabase = (androidx.room.RoomDatabase) streakDao.owner;
            // Binds the number, or NULL when it is null. The query object is pooled by Room and
            // goes back through release in the finally block.
            androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM ChatStreaks WHERE other_number = ?", 1);
            if (args == null) {
                query.bindNull(1);
            } else {
                query.bindString(1, args);
            }
            roomDatabase.assertNotMainThread();
            Cursor tempOther = roomDatabase.query(query);
            StreakInfo result;
            try {
                int otherColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(tempOther, "other_number");
                int statusColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(tempOther, "status");
                int daysColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(tempOther, "days");
                int restoreColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(tempOther, "restore_days_left");
                int chattedColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(tempOther, "qualified_today");
                // Only the first matching row is used; when there is no row, the streak stays
                // null.
                if (tempOther.moveToFirst()) {
                    result = new StreakInfo();
                    if (tempOther.isNull(otherColumnIndex)) {
                        result.text = null;
                    } else {
                        result.text = tempOther.getString(otherColumnIndex);
                    }

                    String tmp;
                    if (tempOther.isNull(statusColumnIndex)) {
                        tmp = null;
                    } else {
                        tmp = tempOther.getString(statusColumnIndex);
                    }
                    // A status string that names no StreakStatus constant makes valueOf throw
                    // IllegalArgumentException; a null column gives a null state.
                    result.state = (tmp == null ? null : StreakStatus.valueOf(tmp));
                    result.streakDays = tempOther.getInt(daysColumnIndex);
                    result.restoreDaysLeft = tempOther.getInt(restoreColumnIndex);
                    result.chattedToday = tempOther.getInt(chattedColumnIndex) != 0;
                } else {
                    result = null;
                }
            } finally {
                tempOther.close();
                query.release();
            }
            this.streak = result;
        }

        Conversation calls = this.callRecords;
        calls.name = this.otherNumber;
        ArrayList callMessages = calls.messages;
        // callMessages is ordered lowest id first, so index 0 is the oldest call loaded so far.
        // Its start time anchors the one-week cutoff, and with nothing loaded the cutoff is one
        // week before now.
        String lastCallTime = callMessages.size() > 0 ? ((PhoneCallRecord) callMessages.get(0)).startTime : null;
        String toTime = AppUtils.getDateOneWeekAgo(lastCallTime == null ? AppUtils.getCurrentDateTime(false) : lastCallTime);
        CameraRepository callRecordDao = PaywallHelper.accountDao;
        // A fresh list, so refreshEntries sees only the calls read by this load and not ones it
        // converted earlier.
        calls.pending = new ArrayList();
        boolean done = false;
        // Load older pages until one reaches back past the cutoff time
        while (!done) {
            // The next page asks for ids below the oldest loaded id; with nothing loaded, 99999999
            // serves as the upper bound.
            long app = callMessages.size() > 0 ? ((PhoneCallRecord) callMessages.get(0)).id : 99999999L;
            String number = calls.name;
            int pageSize = AppConstants.historyPageSize;
            androidx.room.RoomDatabase database = (AppDatabase_Impl) callRecordDao.root;
            // The inner query takes the pageSize highest ids below the bound, and the outer one
            // puts them back in ascending order. With pageSize 20 and bound 101, the page holds
            // ids 81 to 100 in ascending order.
            androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM (SELECT * FROM PhoneCallRecords WHERE other_number = ? and id < ? order by id desc limit ?) as topK order by id", 3);
            if (number == null) {
                query.bindNull(1);
            } else {
                query.bindString(1, number);
            }
            query.bindLong(2, app);
            query.bindLong(3, pageSize);
            database.assertNotMainThread();
            Cursor cursor = database.query(query);
            ArrayList local;
            try {
                int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int serverIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
                int callSidIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "call_sid");
                int callTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "call_type");
                int statusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int userNumberIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "user_number");
                int phoneNumberIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "phone_number");
                int otherNumberIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "other_number");
                int startTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
                int endTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
                int isReadIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_read");
                local = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    String callType = cursor.isNull(callTypeIndex) ? null : cursor.getString(callTypeIndex);
                    String other = cursor.isNull(otherNumberIndex) ? null : cursor.getString(otherNumberIndex);
                    PhoneCallRecord record = new PhoneCallRecord(callType, other);
                    record.id = cursor.getLong(idIndex);
                    record.serverId = cursor.getInt(serverIdIndex);
                    if (cursor.isNull(callSidIndex)) {
                        record.callSid = null;
                    } else {
                        record.callSid = cursor.getString(callSidIndex);
                    }
                    if (cursor.isNull(statusIndex)) {
                        record.status = null;
                    } else {
                        record.status = cursor.getString(statusIndex);
                    }
                    if (cursor.isNull(userNumberIndex)) {
                        record.userNumber = null;
                    } else {
                        record.userNumber = cursor.getString(userNumberIndex);
                    }
                    if (cursor.isNull(phoneNumberIndex)) {
                        record.localNumber = null;
                    } else {
                        record.localNumber = cursor.getString(phoneNumberIndex);
                    }
                    if (cursor.isNull(startTimeIndex)) {
                        record.startTime = null;
                    } else {
                        record.startTime = cursor.getString(startTimeIndex);
                    }
                    if (cursor.isNull(endTimeIndex)) {
                        record.endTime = null;
                    } else {
                        record.endTime = cursor.getString(endTimeIndex);
                    }
                    Integer isReadInt = cursor.isNull(isReadIndex) ? null : cursor.getInt(isReadIndex);
                    record.isRead = isReadInt == null ? null : Boolean.valueOf(isReadInt.intValue() != 0);
                    local.add(record);
                }
            } finally {
                cursor.close();
                query.release();
            }
            // An empty page means no older calls remain for this number.
            if (local.isEmpty()) {
                done = true;
            }

            // Walking the page from its end and inserting each record at index 0 keeps ascending
            // order. For ids 81 to 100, 100 goes in first and 81 ends at index 0, which becomes
            // the bound for the next query (id < 81). Every record on the page is kept, even those
            // older than the cutoff; a record before the cutoff only stops further pages.
            for (int i = local.size() - 1; i >= 0; --i) {
                PhoneCallRecord record = (PhoneCallRecord) local.get(i);
                callMessages.add(0, record);
                calls.pending.add(0, record);
                if (AppUtils.isTimeAfter(toTime, record.startTime)) {
                    done = true;
                }
            }
        }

        Conversation texts = this.textRecords;
        texts.name = this.otherNumber;
        ArrayList textMessages = texts.messages;
        // Texts use serverId, which carries created_time, both for the cutoff anchor and for the
        // per-record check below. An empty string counts as no time and falls back to now.
        String lastChatTime = textMessages.size() > 0 ? ((ChatMessage) textMessages.get(0)).serverId : null;
        toTime = AppUtils.getDateOneWeekAgo(lastChatTime == null || lastChatTime.equals("") ? AppUtils.getCurrentDateTime(false) : lastChatTime);
        MessageRecordDao textDao = PaywallHelper.planDao;
        // Same paging as the calls, keyed on messageId, with a fresh pending list for
        // refreshEntries.
        texts.pending = new ArrayList();
        done = false;

        while (!done) {
            long app;
            if (textMessages.size() > 0) {
                app = ((ChatMessage) textMessages.get(0)).messageId;
            } else {
                app = 99999999L;
            }
            String number = texts.name;
            int pageSize = AppConstants.historyPageSize;
            androidx.room.RoomDatabase database = (androidx.room.RoomDatabase) textDao.host;
            androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM (SELECT * FROM TextMessageRecords WHERE other_number = ? and id < ? order by id desc limit ?) as topK order by id", 3);
            if (number == null) {
                query.bindNull(1);
            } else {
                query.bindString(1, number);
            }
            query.bindLong(2, app);
            query.bindLong(3, pageSize);
            database.assertNotMainThread();
            Cursor cursor = database.query(query);
            ArrayList local;
            try {
                int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int serverIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
                int messageTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "message_type");
                int userNumberIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "user_number");
                int phoneNumberIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "phone_number");
                int otherNumberIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "other_number");
                int contentIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "message_content");
                int createdTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "created_time");
                int statusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int deliveredIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_delivered");
                int blockedIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_blocked_low_credits");
                int mimeTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_mime_type");
                int thumbnailIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_thumbnail_url");
                int fullUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_full_url");
                int isReadIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_read");
                int isPlayedIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_played");
                int isInternalIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_internal");
                int sourceWebsiteIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "source_website");
                int reminderNoteIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reminder_note");
                int contentTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "content_type");
                local = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    String messageType = cursor.isNull(messageTypeIndex) ? null : cursor.getString(messageTypeIndex);
                    String other = cursor.isNull(otherNumberIndex) ? null : cursor.getString(otherNumberIndex);
                    String content = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                    String contentType = cursor.isNull(contentTypeIndex) ? null : cursor.getString(contentTypeIndex);
                    // Field names here differ from column names (server_id goes to segmentCount,
                    // created_time to serverId, file_mime_type to lastError, source_website to
                    // attachmentUrl).
                    // refreshPreview repeats this mapping, so a change to one must be made to
                    // both.
                    ChatMessage record = new ChatMessage(messageType, other, content, contentType);
                    record.messageId = cursor.getLong(idIndex);
                    record.segmentCount = cursor.getInt(serverIdIndex);
                    if (cursor.isNull(userNumberIndex)) {
                        record.recipient = null;
                    } else {
                        record.recipient = cursor.getString(userNumberIndex);
                    }
                    if (cursor.isNull(phoneNumberIndex)) {
                        record.accountId = null;
                    } else {
                        record.accountId = cursor.getString(phoneNumberIndex);
                    }
                    if (cursor.isNull(createdTimeIndex)) {
                        record.serverId = null;
                    } else {
                        record.serverId = cursor.getString(createdTimeIndex);
                    }
                    if (cursor.isNull(statusIndex)) {
                        record.statusNote = null;
                    } else {
                        record.statusNote = cursor.getString(statusIndex);
                    }
                    record.unread = cursor.getInt(deliveredIndex) != 0;
                    record.sending = cursor.getInt(blockedIndex) != 0;
                    if (cursor.isNull(mimeTypeIndex)) {
                        record.lastError = null;
                    } else {
                        record.lastError = cursor.getString(mimeTypeIndex);
                    }
                    if (cursor.isNull(thumbnailIndex)) {
                        record.reference = null;
                    } else {
                        record.reference = cursor.getString(thumbnailIndex);
                    }
                    if (cursor.isNull(fullUrlIndex)) {
                        record.reason = null;
                    } else {
                        record.reason = cursor.getString(fullUrlIndex);
                    }
                    Integer isReadInt = cursor.isNull(isReadIndex) ? null : cursor.getInt(isReadIndex);
                    record.delivered = isReadInt == null ? null : Boolean.valueOf(isReadInt.intValue() != 0);
                    Integer isPlayedInt = cursor.isNull(isPlayedIndex) ? null : cursor.getInt(isPlayedIndex);
                    record.seen = isPlayedInt == null ? null : Boolean.valueOf(isPlayedInt.intValue() != 0);
                    Integer isInternalInt = cursor.isNull(isInternalIndex) ? null : cursor.getInt(isInternalIndex);
                    record.synced = isInternalInt == null ? null : Boolean.valueOf(isInternalInt.intValue() != 0);
                    if (cursor.isNull(sourceWebsiteIndex)) {
                        record.attachmentUrl = null;
                    } else {
                        record.attachmentUrl = cursor.getString(sourceWebsiteIndex);
                    }
                    if (cursor.isNull(reminderNoteIndex)) {
                        record.attachmentType = null;
                    } else {
                        record.attachmentType = cursor.getString(reminderNoteIndex);
                    }
                    local.add(record);
                }
            } finally {
                cursor.close();
                query.release();
            }
            if (local.isEmpty()) {
                done = true;
            }

            for (int i = local.size() - 1; i >= 0; --i) {
                ChatMessage record = (ChatMessage) local.get(i);
                textMessages.add(0, record);
                texts.pending.add(0, record);
                if (AppUtils.isTimeAfter(toTime, record.serverId)) {
                    done = true;
                }
            }
        }

        MultiRoleAdapter reminders = this.reminderRecords;
        reminders.primary = this.otherNumber;
        ArrayList reminderMessages = (ArrayList) reminders.secondary;
        // Reminders use PhoneCallSnapshot.latestTime, read from created_time, as their time, and
        // index 0 of secondary is again the oldest one loaded.
        lastChatTime = !reminderMessages.isEmpty() ? ((PhoneCallSnapshot) reminderMessages.get(0)).latestTime : null;
        toTime = AppUtils.getDateOneWeekAgo(lastChatTime == null || lastChatTime.equals("") ? AppUtils.getCurrentDateTime(false) : lastChatTime);
        WelcomeFaqItemBinding records = PaywallHelper.messageDao;
        // tertiary is the reminders' pending list, reset so that refreshEntries converts only this
        // load's reminders.
        reminders.tertiary = new ArrayList();
        done = false;

        while (!done) {
            long app = !reminderMessages.isEmpty() ? ((PhoneCallSnapshot) reminderMessages.get(0)).id : 99999999L;
            String number = (String) reminders.primary;
            int pageSize = AppConstants.historyPageSize;
            androidx.room.RoomDatabase database = (androidx.room.RoomDatabase) records.root;
            androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM (SELECT * FROM ReminderMessageRecords WHERE other_number = ? and id < ? order by id desc limit ?) as topK order by id", 3);
            if (number == null) {
                query.bindNull(1);
            } else {
                query.bindString(1, number);
            }
            query.bindLong(2, app);
            query.bindLong(3, pageSize);
            database.assertNotMainThread();
            Cursor cursor = database.query(query);
            ArrayList local;
            try {
                int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int serverIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
                int messageTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "message_type");
                int userNumberIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "user_number");
                int phoneNumberIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "phone_number");
                int otherNumberIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "other_number");
                int contentIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "message_content");
                int createdTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "created_time");
                int statusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int deliveredIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_delivered");
                int isReadIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_read");
                int reminderNoteIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reminder_note");
                int reminderTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reminder_time_utc");
                local = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    // Reminder columns land in fields with other names: server_id goes to count,
                    // user_number to callType, status to startTime, is_delivered to isActive and
                    // reminder_note to localNumber. refreshPreview maps the same columns the same
                    // way, so a change must be made in both places.
                    PhoneCallSnapshot record = new PhoneCallSnapshot();
                    record.id = cursor.getLong(idIndex);
                    record.count = cursor.getInt(serverIdIndex);
                    if (cursor.isNull(messageTypeIndex)) {
                        record.messageType = null;
                    } else {
                        record.messageType = cursor.getString(messageTypeIndex);
                    }
                    if (cursor.isNull(userNumberIndex)) {
                        record.callType = null;
                    } else {
                        record.callType = cursor.getString(userNumberIndex);
                    }
                    if (cursor.isNull(phoneNumberIndex)) {
                        record.phoneNumber = null;
                    } else {
                        record.phoneNumber = cursor.getString(phoneNumberIndex);
                    }
                    if (cursor.isNull(otherNumberIndex)) {
                        record.otherNumber = null;
                    } else {
                        record.otherNumber = cursor.getString(otherNumberIndex);
                    }
                    if (cursor.isNull(contentIndex)) {
                        record.content = null;
                    } else {
                        record.content = cursor.getString(contentIndex);
                    }
                    if (cursor.isNull(createdTimeIndex)) {
                        record.latestTime = null;
                    } else {
                        record.latestTime = cursor.getString(createdTimeIndex);
                    }
                    if (cursor.isNull(statusIndex)) {
                        record.startTime = null;
                    } else {
                        record.startTime = cursor.getString(statusIndex);
                    }
                    record.isActive = cursor.getInt(deliveredIndex) != 0;
                    Integer isReadInt = cursor.isNull(isReadIndex) ? null : cursor.getInt(isReadIndex);
                    record.isRead = isReadInt == null ? null : Boolean.valueOf(isReadInt.intValue() != 0);
                    if (cursor.isNull(reminderNoteIndex)) {
                        record.localNumber = null;
                    } else {
                        record.localNumber = cursor.getString(reminderNoteIndex);
                    }
                    if (cursor.isNull(reminderTimeIndex)) {
                        record.reminderTime = null;
                    } else {
                        record.reminderTime = cursor.getString(reminderTimeIndex);
                    }
                    local.add(record);
                }
            } finally {
                cursor.close();
                query.release();
            }
            if (local.isEmpty()) {
                done = true;
            }

            for (int i = local.size() - 1; i >= 0; --i) {
                PhoneCallSnapshot record = (PhoneCallSnapshot) local.get(i);
                reminderMessages.add(0, record);
                ((ArrayList) reminders.tertiary).add(0, record);
                if (AppUtils.isTimeAfter(toTime, record.latestTime)) {
                    done = true;
                }
            }
        }

        // Schedules are paged by MultiRoleHandler itself, which needs first set to the number
        // before loadOlderScheduledMessages runs.
        MultiRoleHandler schedules = this.scheduleRecords;
        schedules.first = this.otherNumber;
        schedules.loadOlderScheduledMessages();
    }

    /**
     * Turns every record in the four pending lists into a Message2 that carries the user's number
     * and name, this thread's number and the contact's name. It appends them, sorts the whole list
     * and recomputes the first-in-group flags. The pending lists are read but not emptied here, so
     * the method belongs after a loadFromDatabase; running it twice in a row would convert the
     * same records again. contact is dereferenced once per record, so it must be non-null whenever
     * any pending list is non-empty.
     */
    public final void refreshEntries(Contact contact) {
        if (this.dirty) {
            this.dirty = false;
            this.entries.removeIf(new PredicateCheck(2));
        }

        ArrayList pendingCalls = this.callRecords.pending;
        ArrayList pendingTexts = this.textRecords.pending;
        ArrayList pendingReminders = (ArrayList) this.reminderRecords.tertiary;
        ArrayList pendingSchedules = (ArrayList) this.scheduleRecords.third;
        String userNumber = UserInfo.getUserNumber();
        String userName = UserInfo.getUserName();
        ArrayList newEntries = new ArrayList();

        int callCount = pendingCalls.size();
        for (int i = 0; i < callCount; i++) {
            PhoneCallRecord call = (PhoneCallRecord) pendingCalls.get(i);
            Message2 entry = new Message2(userNumber, userName, this.otherNumber, contact.getName());
            entry.applyCall(call);
            newEntries.add(entry);
        }

        int textCount = pendingTexts.size();
        for (int i = 0; i < textCount; i++) {
            ChatMessage text = (ChatMessage) pendingTexts.get(i);
            // Texts use the constructor that also takes the ChatMessage itself, unlike the other
            // three kinds.
            Message2 entry = new Message2(userNumber, userName, this.otherNumber, contact.getName(), text);
            entry.applyText(text);
            newEntries.add(entry);
        }

        int reminderCount = pendingReminders.size();
        for (int i = 0; i < reminderCount; i++) {
            PhoneCallSnapshot reminder = (PhoneCallSnapshot) pendingReminders.get(i);
            Message2 entry = new Message2(userNumber, userName, this.otherNumber, contact.getName());
            entry.applyReminder(reminder);
            newEntries.add(entry);
        }

        int scheduleCount = pendingSchedules.size();
        for (int i = 0; i < scheduleCount; i++) {
            ScheduleSnapshot schedule = (ScheduleSnapshot) pendingSchedules.get(i);
            Message2 entry = new Message2(userNumber, userName, this.otherNumber, contact.getName());
            entry.applySchedule(schedule);
            newEntries.add(entry);
        }

        // The four kinds are appended in separate blocks, and sorting afterwards merges them into
        // one ordered list; flattenEntries depends on that order.
        this.entries.addAll(newEntries);
        Collections.sort(this.entries);
        this.flattenEntries();
        AtomicLong idSequence = Message2.idSequence;
    }

    /**
     * Returns a replacement preview only for an incoming message blocked for low credits while the
     * balance is zero or below. It gives "" with no context, otherwise the points wording for free
     * plans or the credits wording for others. Any other case returns null, which tells
     * updatePreview to build the preview normally. For example, a balance of 0.0 gives the
     * message, while 0.01 gives null.
     */
    public static String notEnoughFundsMessage(Context context, boolean isIncoming, boolean isBlocked, double balance, boolean isFree) {
        if (isIncoming && isBlocked && balance <= 0.0) {
            if (context == null) {
                return "";
            } else {
                String v1 = isFree ? context.getString(R.string.chat_not_enough_points_message_hidden) : context.getString(R.string.chat_not_enough_credits_message_hidden);
                return v1;
            }
        }

        return null;
    }

    /**
     * Walks entries in their current order, skips those that carry an attachment, and calls
     * updateIsFirst on each other entry with the entries accepted before it. Each flag therefore
     * depends on the preceding non-attachment entries, so this must run after sorting, as
     * refreshEntries, addReminder and addSchedule do.
     */
    public final void flattenEntries() {
        ArrayList result = new ArrayList(this.entries.size());
        for (Object obj : this.entries) {
            Message2 chatMessage = (Message2) obj;
            if (chatMessage.attachment != null) {
                continue;
            }
            chatMessage.updateIsFirst(result);
            result.add(chatMessage);
        }
    }

    /**
     * Rebuilds the summary from the newest row of each of the four tables and reports whether
     * latestTime, lastType or preview changed. The fields are cleared to "" before the rows are
     * applied, and updatePreview keeps whichever row has the latest time. The summary held on
     * entry is put back when the freshly built one is blank or older than it.
     */
    public final boolean refreshPreview() {
        String oldTime = this.latestTime;
        String oldType = this.lastType;
        String oldPreview = this.preview;

        MessageRecordDao textDao = PaywallHelper.planDao;
        String lastChatTime = this.otherNumber;
        androidx.room.RoomDatabase database = (androidx.room.RoomDatabase) textDao.host;
        // Texts are ranked by created_time, calls by start_time, and reminders and schedules by
        // created_time; each query takes one row.
        androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM TextMessageRecords WHERE other_number = ? order by created_time desc limit 1", 1);
        if (lastChatTime == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, lastChatTime);
        }

        database.assertNotMainThread();

        ChatMessage result;
        Cursor cursor = database.query(statement);
        try {
            int columnIndex1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndex2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
            int columnIndex3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "message_type");
            int columnIndex4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "user_number");
            int columnIndex5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "phone_number");
            int columnIndex6 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "other_number");
            int columnIndex7 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "message_content");
            int columnIndex8 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "created_time");
            int columnIndex9 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int columnIndex10 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_delivered");
            int columnIndex11 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_blocked_low_credits");
            int columnIndex12 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_mime_type");
            int columnIndex13 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_thumbnail_url");
            int columnIndex14 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_full_url");
            int columnIndex15 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_read");
            int columnIndex16 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_played");
            int columnIndex17 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_internal");
            int columnIndex18 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "source_website");
            int columnIndex19 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reminder_note");
            int columnIndex20 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "content_type");

            if (cursor.moveToFirst()) {
                // Built with the same column-to-field mapping as the text paging in
                // loadFromDatabase.
                result = new ChatMessage((cursor.isNull(columnIndex3) ? null : cursor.getString(columnIndex3)), (cursor.isNull(columnIndex6) ? null : cursor.getString(columnIndex6)), (cursor.isNull(columnIndex7) ? null : cursor.getString(columnIndex7)), (cursor.isNull(columnIndex20) ? null : cursor.getString(columnIndex20)));
                result.messageId = cursor.getLong(columnIndex1);
                result.segmentCount = cursor.getInt(columnIndex2);
                if (cursor.isNull(columnIndex4)) {
                    result.recipient = null;
                } else {
                    result.recipient = cursor.getString(columnIndex4);
                }

                if (cursor.isNull(columnIndex5)) {
                    result.accountId = null;
                } else {
                    result.accountId = cursor.getString(columnIndex5);
                }

                if (cursor.isNull(columnIndex8)) {
                    result.serverId = null;
                } else {
                    result.serverId = cursor.getString(columnIndex8);
                }

                if (cursor.isNull(columnIndex9)) {
                    result.statusNote = null;
                } else {
                    result.statusNote = cursor.getString(columnIndex9);
                }

                result.unread = cursor.getInt(columnIndex10) != 0;
                result.sending = cursor.getInt(columnIndex11) != 0;
                if (cursor.isNull(columnIndex12)) {
                    result.lastError = null;
                } else {
                    result.lastError = cursor.getString(columnIndex12);
                }

                if (cursor.isNull(columnIndex13)) {
                    result.reference = null;
                } else {
                    result.reference = cursor.getString(columnIndex13);
                }

                if (cursor.isNull(columnIndex14)) {
                    result.reason = null;
                } else {
                    result.reason = cursor.getString(columnIndex14);
                }

                Integer isReadInt = cursor.isNull(columnIndex15) ? null : cursor.getInt(columnIndex15);
                result.delivered = isReadInt == null ? null : Boolean.valueOf(isReadInt.intValue() != 0);
                Integer isPlayedInt = cursor.isNull(columnIndex16) ? null : cursor.getInt(columnIndex16);
                result.seen = isPlayedInt == null ? null : Boolean.valueOf(isPlayedInt.intValue() != 0);
                Integer isInternalInt = cursor.isNull(columnIndex17) ? null : cursor.getInt(columnIndex17);
                result.synced = isInternalInt == null ? null : Boolean.valueOf(isInternalInt.intValue() != 0);
                if (cursor.isNull(columnIndex18)) {
                    result.attachmentUrl = null;
                } else {
                    result.attachmentUrl = cursor.getString(columnIndex18);
                }

                if (cursor.isNull(columnIndex19)) {
                    result.attachmentType = null;
                } else {
                    result.attachmentType = cursor.getString(columnIndex19);
                }
            } else {
                result = null;
            }
        } finally {
            cursor.close();
            statement.release();
        }

        CameraRepository callRecordDao = PaywallHelper.accountDao;
        String callNumber = this.otherNumber;
        androidx.room.RoomDatabase callRecordDatabase = (AppDatabase_Impl) callRecordDao.root;
        androidx.room.RoomSQLiteQuery callRecordStatement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM PhoneCallRecords WHERE other_number = ? ORDER BY start_time DESC LIMIT 1", 1);
        if (callNumber == null) {
            callRecordStatement.bindNull(1);
        } else {
            callRecordStatement.bindString(1, callNumber);
        }

        callRecordDatabase.assertNotMainThread();

        PhoneCallRecord recordResult;
        Cursor callRecordCursor = callRecordDatabase.query(callRecordStatement);
        try {
            int columnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(callRecordCursor, "id");
            int columnIndex22 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(callRecordCursor, "server_id");
            int columnIndex23 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(callRecordCursor, "call_sid");
            int columnIndex24 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(callRecordCursor, "call_type");
            int columnIndex25 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(callRecordCursor, "status");
            int columnIndex26 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(callRecordCursor, "user_number");
            int columnIndex27 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(callRecordCursor, "phone_number");
            int columnIndex28 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(callRecordCursor, "other_number");
            int columnIndex29 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(callRecordCursor, "start_time");
            int columnIndex30 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(callRecordCursor, "end_time");
            int columnIndex31 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(callRecordCursor, "is_read");

            if (callRecordCursor.moveToFirst()) {
                recordResult = new PhoneCallRecord(callRecordCursor.isNull(columnIndex24) ? null : callRecordCursor.getString(columnIndex24), (callRecordCursor.isNull(columnIndex28) ? null : callRecordCursor.getString(columnIndex28)));
                recordResult.id = callRecordCursor.getLong(columnIndex);
                recordResult.serverId = callRecordCursor.getInt(columnIndex22);
                if (callRecordCursor.isNull(columnIndex23)) {
                    recordResult.callSid = null;
                } else {
                    recordResult.callSid = callRecordCursor.getString(columnIndex23);
                }

                if (callRecordCursor.isNull(columnIndex25)) {
                    recordResult.status = null;
                } else {
                    recordResult.status = callRecordCursor.getString(columnIndex25);
                }

                if (callRecordCursor.isNull(columnIndex26)) {
                    recordResult.userNumber = null;
                } else {
                    recordResult.userNumber = callRecordCursor.getString(columnIndex26);
                }

                if (callRecordCursor.isNull(columnIndex27)) {
                    recordResult.localNumber = null;
                } else {
                    recordResult.localNumber = callRecordCursor.getString(columnIndex27);
                }

                if (callRecordCursor.isNull(columnIndex29)) {
                    recordResult.startTime = null;
                } else {
                    recordResult.startTime = callRecordCursor.getString(columnIndex29);
                }

                if (callRecordCursor.isNull(columnIndex30)) {
                    recordResult.endTime = null;
                } else {
                    recordResult.endTime = callRecordCursor.getString(columnIndex30);
                }

                Integer isReadInt = callRecordCursor.isNull(columnIndex31) ? null : callRecordCursor.getInt(columnIndex31);
                recordResult.isRead = (isReadInt == null ? null : Boolean.valueOf(isReadInt.intValue() != 0));
            } else {
                recordResult = null;
            }
        } finally {
            callRecordCursor.close();
            callRecordStatement.release();
        }

        WelcomeFaqItemBinding messageDao = PaywallHelper.messageDao;
        String messageNumber = this.otherNumber;
        androidx.room.RoomDatabase messageDatabase = (androidx.room.RoomDatabase) messageDao.root;
        androidx.room.RoomSQLiteQuery messageStatement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM ReminderMessageRecords WHERE other_number = ? ORDER BY created_time DESC LIMIT 1", 1);
        if (messageNumber == null) {
            messageStatement.bindNull(1);
        } else {
            messageStatement.bindString(1, messageNumber);
        }

        messageDatabase.assertNotMainThread();

        PhoneCallSnapshot reminderResult;
        Cursor messageCursor = messageDatabase.query(messageStatement);
        try {
            int columnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(messageCursor, "id");
            int columnIndex24 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(messageCursor, "server_id");
            int columnIndex25 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(messageCursor, "message_type");
            int columnIndex26 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(messageCursor, "user_number");
            int columnIndex27 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(messageCursor, "phone_number");
            int columnIndex28 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(messageCursor, "other_number");
            int columnIndex29 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(messageCursor, "message_content");
            int columnIndex30 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(messageCursor, "created_time");
            int columnIndex31 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(messageCursor, "status");
            int columnIndex32 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(messageCursor, "is_delivered");
            int columnIndex33 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(messageCursor, "is_read");
            int columnIndex34 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(messageCursor, "reminder_note");
            int columnIndex35 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(messageCursor, "reminder_time_utc");

            if (messageCursor.moveToFirst()) {
                reminderResult = new PhoneCallSnapshot();
                reminderResult.id = messageCursor.getLong(columnIndex);
                reminderResult.count = messageCursor.getInt(columnIndex24);
                if (messageCursor.isNull(columnIndex25)) {
                    reminderResult.messageType = null;
                } else {
                    reminderResult.messageType = messageCursor.getString(columnIndex25);
                }

                if (messageCursor.isNull(columnIndex26)) {
                    reminderResult.callType = null;
                } else {
                    reminderResult.callType = messageCursor.getString(columnIndex26);
                }

                if (messageCursor.isNull(columnIndex27)) {
                    reminderResult.phoneNumber = null;
                } else {
                    reminderResult.phoneNumber = messageCursor.getString(columnIndex27);
                }

                if (messageCursor.isNull(columnIndex28)) {
                    reminderResult.otherNumber = null;
                } else {
                    reminderResult.otherNumber = messageCursor.getString(columnIndex28);
                }

                if (messageCursor.isNull(columnIndex29)) {
                    reminderResult.content = null;
                } else {
                    reminderResult.content = messageCursor.getString(columnIndex29);
                }

                if (messageCursor.isNull(columnIndex30)) {
                    reminderResult.latestTime = null;
                } else {
                    reminderResult.latestTime = messageCursor.getString(columnIndex30);
                }

                if (messageCursor.isNull(columnIndex31)) {
                    reminderResult.startTime = null;
                } else {
                    reminderResult.startTime = messageCursor.getString(columnIndex31);
                }

                reminderResult.isActive = messageCursor.getInt(columnIndex32) != 0;
                Integer isReadInt = messageCursor.isNull(columnIndex33) ? null : messageCursor.getInt(columnIndex33);
                reminderResult.isRead = (isReadInt == null ? null : Boolean.valueOf(isReadInt.intValue() != 0));
                if (messageCursor.isNull(columnIndex34)) {
                    reminderResult.localNumber = null;
                } else {
                    reminderResult.localNumber = messageCursor.getString(columnIndex34);
                }

                if (messageCursor.isNull(columnIndex35)) {
                    reminderResult.reminderTime = null;
                } else {
                    reminderResult.reminderTime = messageCursor.getString(columnIndex35);
                }
            } else {
                reminderResult = null;
            }
        } finally {
            messageCursor.close();
            messageStatement.release();
        }

        ItemBinding scheduleDao = PaywallHelper.settingsDao;
        String scheduleNumber = this.otherNumber;
        androidx.room.RoomDatabase scheduleDatabase = (androidx.room.RoomDatabase) scheduleDao.database;
        androidx.room.RoomSQLiteQuery scheduleStatement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM ScheduleMessageRecords WHERE other_number = ? ORDER BY created_time DESC LIMIT 1", 1);
        if (scheduleNumber == null) {
            scheduleStatement.bindNull(1);
        } else {
            scheduleStatement.bindString(1, scheduleNumber);
        }

        scheduleDatabase.assertNotMainThread();

        ScheduleSnapshot scheduleResult;
        Cursor scheduleCursor = scheduleDatabase.query(scheduleStatement);
        try {
            int columnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(scheduleCursor, "id");
            int columnIndex36 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(scheduleCursor, "server_id");
            int columnIndex37 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(scheduleCursor, "message_type");
            int columnIndex38 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(scheduleCursor, "user_number");
            int columnIndex39 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(scheduleCursor, "phone_number");
            int columnIndex40 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(scheduleCursor, "other_number");
            int columnIndex41 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(scheduleCursor, "message_content");
            int columnIndex42 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(scheduleCursor, "created_time");
            int columnIndex43 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(scheduleCursor, "status");
            int columnIndex44 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(scheduleCursor, "is_delivered");
            int columnIndex45 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(scheduleCursor, "is_read");
            int columnIndex46 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(scheduleCursor, "schedule_time_utc");

            if (scheduleCursor.moveToFirst()) {
                scheduleResult = new ScheduleSnapshot();
                scheduleResult.id = scheduleCursor.getLong(columnIndex);
                // Schedule columns land in fields with other names. created_time goes to label and
                // message_content to body, which updatePreview uses as the schedule's time and
                // text. server_id lands in contactId, is_delivered in active and is_read in
                // active2.
                scheduleResult.contactId = scheduleCursor.getInt(columnIndex36);
                if (scheduleCursor.isNull(columnIndex37)) {
                    scheduleResult.number = null;
                } else {
                    scheduleResult.number = scheduleCursor.getString(columnIndex37);
                }

                if (scheduleCursor.isNull(columnIndex38)) {
                    scheduleResult.days = null;
                } else {
                    scheduleResult.days = scheduleCursor.getString(columnIndex38);
                }

                if (scheduleCursor.isNull(columnIndex39)) {
                    scheduleResult.startTime = null;
                } else {
                    scheduleResult.startTime = scheduleCursor.getString(columnIndex39);
                }

                if (scheduleCursor.isNull(columnIndex40)) {
                    scheduleResult.endTime = null;
                } else {
                    scheduleResult.endTime = scheduleCursor.getString(columnIndex40);
                }

                if (scheduleCursor.isNull(columnIndex41)) {
                    scheduleResult.body = null;
                } else {
                    scheduleResult.body = scheduleCursor.getString(columnIndex41);
                }

                if (scheduleCursor.isNull(columnIndex42)) {
                    scheduleResult.label = null;
                } else {
                    scheduleResult.label = scheduleCursor.getString(columnIndex42);
                }

                if (scheduleCursor.isNull(columnIndex43)) {
                    scheduleResult.description = null;
                } else {
                    scheduleResult.description = scheduleCursor.getString(columnIndex43);
                }

                scheduleResult.active = scheduleCursor.getInt(columnIndex44) != 0;
                Integer isReadInt = scheduleCursor.isNull(columnIndex45) ? null : scheduleCursor.getInt(columnIndex45);
                scheduleResult.active2 = (isReadInt == null ? null : Boolean.valueOf(isReadInt.intValue() != 0));
                if (scheduleCursor.isNull(columnIndex46)) {
                    scheduleResult.title = null;
                } else {
                    scheduleResult.title = scheduleCursor.getString(columnIndex46);
                }
            } else {
                scheduleResult = null;
            }
        } finally {
            scheduleCursor.close();
            scheduleStatement.release();
        }

        // With all three fields cleared, the first row applied sets the summary. Later rows
        // replace it only when AppUtils.isTimeAfter ranks them newer, so on equal times the
        // earlier call in this sequence wins.
        this.latestTime = "";
        this.lastType = "";
        this.preview = "";
        // Texts go through updatePreviewFromText so that rows typed reminder or schedule are shown
        // through their own branches.
        if (result != null) {
            this.updatePreviewFromText(result);
        }

        if (recordResult != null) {
            this.updatePreview(null, null, null, recordResult);
        }

        if (reminderResult != null) {
            this.updatePreview(null, reminderResult, null, null);
        }

        if (scheduleResult != null) {
            this.updatePreview(null, null, scheduleResult, null);
        }

        // Keep the previous preview when it is at least as recent as the freshly loaded one
        if ((oldTime != null) && !oldTime.trim().isEmpty()) {
            // isOldValid is true when the freshly built time is non-blank. The old summary comes
            // back when that time is blank or the old time is after it. Example: with an old
            // summary at T2 and the tables' newest row at an earlier T1, the old values return and
            // the method then returns false.
            boolean isOldValid = this.latestTime != null && !this.latestTime.trim().isEmpty();
            boolean isOldNewer = isOldValid && AppUtils.isTimeAfter(oldTime, this.latestTime);
            if (!isOldValid || isOldNewer) {
                this.latestTime = oldTime;
                this.lastType = oldType != null ? oldType : "";
                this.preview = oldPreview != null ? oldPreview : "";
            }
        }

        // Null-tolerant comparison of each field with its value on entry; any difference yields
        // true.
        return !Objects.equals(oldTime, this.latestTime) || !Objects.equals(oldType, this.lastType) || !Objects.equals(oldPreview, this.preview);
    }

    /**
     * Adds one reminder as an entry, re-sorts and recomputes the flags, moves the summary forward
     * if the reminder is newer, and saves either inline or through a queued runnable. With a null
     * contact it logs and returns before changing anything.
     */
    public final void addReminder(PhoneCallSnapshot reminderNew, Contact contact, boolean saveToDb) {
        String userNumber = UserInfo.getUserNumber();
        String userName = UserInfo.getUserName();
        if (contact == null) {
            Logger2.error("addContactActivity reminder: contact is null", AnalyticsLogger.getInstance());
            return;
        }

        Message2 activity = new Message2(userNumber, userName, this.otherNumber, contact.getName());
        activity.applyReminder(reminderNew);
        this.entries.add(activity);
        Collections.sort(this.entries);
        this.flattenEntries();

        this.updatePreview(null, reminderNew, null, null);
        if (saveToDb) {
            this.saveToDatabase();
        } else {
            // The non-inline branch, shared by the other add methods, queues a runnable built
            // around this item on AsyncTask's default executor.
            AsyncTask.execute(new com.applovin.impl.sdk.v_2(this, 14));
        }

        // The reminder joins the loaded list only when its id is below the oldest loaded id, or
        // when nothing is loaded. This keeps the lowest id at index 0, so the next page query
        // still asks for older rows; a newer reminder is shown through entries only.
        MultiRoleAdapter reminderRecords = this.reminderRecords;
        ArrayList secondary = (ArrayList) reminderRecords.secondary;
        long limit = !secondary.isEmpty() ? ((PhoneCallSnapshot) secondary.get(0)).id : 99999999L;
        if (reminderNew.id < limit) {
            ((ArrayList) reminderRecords.secondary).add(0, reminderNew);
        }
    }

    /**
     * Unlike the other add methods, a null contact does not stop this one: the formatted number
     * stands in as the display name and the case is logged. The entry is appended without sorting,
     * with updateIsFirst computed against the current list, so it lands at the end whatever its
     * time. Saving always goes through the queued runnable.
     */
    public final void addCallRecord(PhoneCallRecord record, Contact contact) {
        String userNumber = UserInfo.getUserNumber();
        String userName = UserInfo.getUserName();

        Message2 newEntry;
        if (contact != null) {
            newEntry = new Message2(userNumber, userName, this.otherNumber, contact.getName());
        } else {
            newEntry = new Message2(userNumber, userName, this.otherNumber, this.getFormattedNumber());
            Logger2.error("contact is null", AnalyticsLogger.getInstance());
        }
        newEntry.applyCall(record);
        newEntry.updateIsFirst(this.entries);
        this.entries.add(newEntry);
        this.updatePreview(null, null, null, record);
        Conversation conversation = this.callRecords;
        ArrayList messages = conversation.messages;
        long limit = messages.size() > 0 ? ((PhoneCallRecord) messages.get(0)).id : 99999999L;
        // The same lowest-id rule as for reminders keeps the paging bound at index 0.
        if (record.id < limit) {
            conversation.messages.add(0, record);
        }
        AsyncTask.execute(new com.applovin.impl.sdk.v_2(this, 14));
    }

    /**
     * Schedule counterpart of addReminder. A null contact returns after logging, the entry is
     * sorted in, and the record joins second only when its id is below the oldest loaded id.
     */
    public final void addSchedule(ScheduleSnapshot scheduleNew, Contact contact, boolean saveToDb) {
        String userNumber = UserInfo.getUserNumber();
        String userName = UserInfo.getUserName();
        if (contact == null) {
            Logger2.error("addContactActivity schedule: contact is null", AnalyticsLogger.getInstance());
            return;
        }

        Message2 activity = new Message2(userNumber, userName, this.otherNumber, contact.getName());
        activity.applySchedule(scheduleNew);
        this.entries.add(activity);
        Collections.sort(this.entries);
        this.flattenEntries();

        this.updatePreview(null, null, scheduleNew, null);
        if (saveToDb) {
            this.saveToDatabase();
        } else {
            AsyncTask.execute(new com.applovin.impl.sdk.v_2(this, 14));
        }

        MultiRoleHandler scheduleRecords = this.scheduleRecords;
        ArrayList secondary = (ArrayList) scheduleRecords.second;
        long limit = !secondary.isEmpty() ? ((ScheduleSnapshot) secondary.get(0)).id : 99999999L;
        if (scheduleNew.id < limit) {
            ((ArrayList) scheduleRecords.second).add(0, scheduleNew);
        }
    }

    /**
     * Texts typed reminder or schedule are converted to snapshots and handed to addReminder or
     * addSchedule before the contact check, which those methods make themselves. Plain texts are
     * appended at the end without sorting, as calls are, then update the summary, get saved, and
     * join messages only below the oldest loaded messageId.
     */
    public final void addTextMessage(ChatMessage inboxItem, Contact contact, boolean shouldSaveToDatabase) {
        if ("reminder".equals(inboxItem.type)) {
            this.addReminder(new PhoneCallSnapshot(inboxItem), contact, shouldSaveToDatabase);
            return;
        }

        if ("schedule".equals(inboxItem.type)) {
            this.addSchedule(new ScheduleSnapshot(inboxItem), contact, shouldSaveToDatabase);
            return;
        }

        String userNumber = UserInfo.getUserNumber();
        String userName = UserInfo.getUserName();
        if (contact == null) {
            Logger2.error("addContactActivity: contact is null", AnalyticsLogger.getInstance());
            return;
        }

        Message2 activity = new Message2(userNumber, userName, this.otherNumber, contact.getName(), inboxItem);
        activity.applyText(inboxItem);
        activity.updateIsFirst(this.entries);
        this.entries.add(activity);

        this.updatePreviewFromText(inboxItem);
        if (shouldSaveToDatabase) {
            this.saveToDatabase();
        } else {
            AsyncTask.execute(new com.applovin.impl.sdk.v_2(this, 14));
        }

        Conversation conversation = this.textRecords;
        ArrayList messages = conversation.messages;
        long limit = messages.size() > 0 ? ((ChatMessage) messages.get(0)).messageId : 99999999L;
        if (inboxItem.messageId < limit) {
            conversation.messages.add(0, inboxItem);
        }
    }

    /**
     * Marks loaded incoming texts and loaded calls as read, then runs one shared Room statement
     * for reminders and one for schedules, each bound to this number inside its own transaction.
     * Texts and calls whose flag is null are left alone, because only Boolean.FALSE matches. Must
     * run off the main thread, because both statement paths assert it.
     */
    public final void markAllRead() {
        ArrayList texts = this.textRecords.messages;
        int textCount = texts.size();
        for (int i = 0; i < textCount; i++) {
            // delivered holds the is_read column, so this flips a text's read flag; each changed
            // text is saved on the calling thread.
            ChatMessage msg = (ChatMessage) texts.get(i);
            if (Boolean.FALSE.equals(msg.delivered) && msg.direction.equals("in") && msg.direction.equals("in")) {
                msg.delivered = Boolean.TRUE;
                msg.save();
            }
        }

        ArrayList calls = this.callRecords.messages;
        int callCount = calls.size();
        for (int callIdx = 0; callIdx < callCount; callIdx++) {
            PhoneCallRecord msg = (PhoneCallRecord) calls.get(callIdx);
            if (Boolean.FALSE.equals(msg.isRead)) {
                msg.isRead = Boolean.TRUE;
                // Each changed call is handed to its own runnable on AsyncTask's executor rather
                // than saved here.
                AsyncTask.execute(new DispatchRunnable(msg, 16));
            }
        }

        MultiRoleAdapter adapter = this.reminderRecords;
        String to = this.otherNumber;
        // primary and first are set to the number as in loadFromDatabase; the statements
        // themselves are bound from the local variable.
        adapter.primary = to;
        WelcomeFaqItemBinding messageDataStatement = PaywallHelper.messageDao;
        androidx.room.RoomDatabase database = (androidx.room.RoomDatabase) messageDataStatement.root;
        database.assertNotMainThread();
        // acquire hands out the DAO's reusable compiled statement for executeUpdateDelete, which
        // must go back through release on the same pool.
        androidx.room.SharedSQLiteStatement statement = (MessageDataStatement) messageDataStatement.state;
        androidx.sqlite.db.SupportSQLiteStatement stmt = statement.acquire();
        if (to == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, to);
        }

        // The statement is released in finally after the transaction ends, even if the update
        // throws.
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            statement.release(stmt);
        }

        MultiRoleHandler handler = this.scheduleRecords;
        String number = this.otherNumber;
        handler.first = number;
        ItemBinding itemBinding = PaywallHelper.settingsDao;
        androidx.room.RoomDatabase scheduleDatabase = (androidx.room.RoomDatabase) itemBinding.database;
        scheduleDatabase.assertNotMainThread();
        androidx.room.SharedSQLiteStatement pool = (MessageDataStatement) itemBinding.statementPool;
        androidx.sqlite.db.SupportSQLiteStatement scheduleStmt = pool.acquire();
        if (number == null) {
            scheduleStmt.bindNull(1);
        } else {
            scheduleStmt.bindString(1, number);
        }

        scheduleDatabase.beginTransaction();
        try {
            scheduleStmt.executeUpdateDelete();
            scheduleDatabase.setTransactionSuccessful();
        } finally {
            scheduleDatabase.endTransaction();
            pool.release(scheduleStmt);
        }
    }

    /**
     * Newlines become spaces first. When AppHelpers.parseLinkJson accepts the text, the preview
     * becomes the "desc" field of that JSON, or "" when the field is absent; a JSONException keeps
     * the flattened text. Text shorter than 200 characters is kept whole, while a 200-character
     * text becomes its first 200 characters plus "...", 203 in all. text must be non-null.
     */
    public final void setPreview(String text) {
        text = text.replaceAll("\n", " ");
        try {
            if (AppHelpers.parseLinkJson(text) != null) {
                text = new JSONObject(text).optString("desc");
            }
        } catch (JSONException ignored) {
        }

        if (text.length() < 200) {
            this.preview = text;
        } else {
            this.preview = text.substring(0, 200) + "...";
        }
    }

    /**
     * Applies up to four candidates in the fixed order reminder, schedule, text, call. Each
     * replaces the summary only when its time is after latestTime as it stands at that moment,
     * including changes made by an earlier candidate in the same call. Passing several at once
     * therefore keeps the newest, and on equal times the one checked first. Reminders and
     * schedules both count as "text" and use their content or body as the preview.
     */
    public final void updatePreview(ChatMessage textNew, PhoneCallSnapshot reminderNew, ScheduleSnapshot scheduleNew, PhoneCallRecord callNew) {
        if (reminderNew != null && AppUtils.isTimeAfter(reminderNew.latestTime, this.latestTime)) {
            this.lastType = "text";
            this.latestTime = reminderNew.latestTime;
            this.setPreview(reminderNew.content);
        }

        if (scheduleNew != null && AppUtils.isTimeAfter(scheduleNew.label, this.latestTime)) {
            this.lastType = "text";
            // A schedule's time is its label field, which holds created_time as read in
            // refreshPreview.
            this.latestTime = scheduleNew.label;
            this.setPreview(scheduleNew.body);
        }

        // A text's time is serverId, which holds created_time.
        if (textNew != null && AppUtils.isTimeAfter(textNew.serverId, this.latestTime)) {
            this.lastType = "text";
            this.latestTime = textNew.serverId;
            AppContextHolder holder = AppContextHolder.instance;
            Context context = holder == null ? null : holder.getContext();

            String notEnough;
            if (context != null) {
                // The credits check receives whether the message is incoming, its sending flag
                // (read from is_blocked_low_credits), the current balance and whether the plan is
                // free.
                notEnough = InboxItem.notEnoughFundsMessage(context, "in".equals(textNew.direction), textNew.sending, UserInfo.getAccountBalance(), UserInfo.instance.isFreePlan());
            } else {
                notEnough = null;
            }

            if (notEnough != null) {
                this.preview = notEnough;
            } else if (context == null && Arrays.asList("voicemail", "file", "image", "recording").contains(textNew.type)) {
                // Without a context these types have no label to show; a plain text keeps its own.
                this.preview = "";
            } else {
                Context context1 = context;
                // Media types get a fixed label from resources, and any other type, plain text
                // included, goes through setPreview with the payload. context is non-null in the
                // media cases because the null-context case was handled above.
                switch (textNew.type) {
                    case "voicemail":
                        this.preview = context1.getResources().getString(R.string.chat_message_voicemail);
                        break;
                    case "file":
                        this.preview = context1.getResources().getString(R.string.chat_message_file);
                        break;
                    case "image":
                        this.preview = context1.getResources().getString(R.string.chat_message_picture);
                        break;
                    case "recording":
                        this.preview = context1.getResources().getString(R.string.chat_message_recording);
                        break;
                    default:
                        this.setPreview(textNew.payload);
                        break;
                }
            }
        }

        // Calls compare by startTime. The preview comes from PhoneCallRecord.getCallSummary with
        // the status, the duration from start to end (a null from AppUtils.getDurationString
        // becomes "") and whether callType is "out". When callType is null, latestTime and
        // lastType still move to this call but the preview text stays as it was.
        if (callNew != null && AppUtils.isTimeAfter(callNew.startTime, this.latestTime)) {
            this.lastType = "call";
            String startTime = this.latestTime = callNew.startTime;
            PhoneCallRecord call = callNew;
            String callType = call.callType;
            String callStatus = call.status;
            String callDuration = AppUtils.getDurationString(startTime, call.endTime, false);
            if (callDuration == null) {
                callDuration = "";
            }

            AppContextHolder.instance.getContext();
            if (callType != null) {
                this.preview = PhoneCallRecord.getCallSummary(callStatus, callDuration, callType.equals("out"));
            }
        }
    }

    /**
     * Writes this thread's summary row. lastActivity is first refreshed from the number's contact
     * link when that link has a contact id. A missing row is inserted in a transaction and its new
     * id stored in rowId, while an existing row supplies its rowId. In both cases updateInboxItem
     * then writes the number, time, type, preview and lastActivity, so a fresh insert is followed
     * by an update as well.
     */
    public final void saveToDatabase() {
        ContactInboxDao dao = PaywallHelper.numberDao;
        // lastActivity holds the linked address-book contact id (as TextMessageSyncTask and SyncJob
        // also set it); the number's contact link supplies it when there is one.
        ContactLink link = PaywallHelper.notificationDao.findByNumber(this.otherNumber);
        if (link != null) {
            Long linkedContactId = link.contactId;
            if (linkedContactId != null) {
                this.lastActivity = linkedContactId;
            }
        }

        InboxItem existingInboxItem = dao.getInboxItemByNumber(this.otherNumber);
        if (existingInboxItem == null) {
            androidx.room.RoomDatabase database = (androidx.room.RoomDatabase) dao.__db;
            database.assertNotMainThread();
            database.beginTransaction();
            long insertedId;
            try {
                // insertAndReturnId gives the new row's id, which is kept in rowId once the
                // transaction ends.
                insertedId = ((InboxItemDao) dao.__insertionAdapterOfInboxItem).insertAndReturnId(this);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }

            this.rowId = insertedId;
        } else {
            this.rowId = existingInboxItem.rowId;
        }

        dao.updateInboxItem(this.otherNumber, this.latestTime, this.lastType, this.preview, this.lastActivity);
    }

    @Override  // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.rowId);
        parcel.writeLong(this.lastActivity);
        parcel.writeString(this.otherNumber);
        parcel.writeString(this.latestTime);
        parcel.writeString(this.lastType);
    }

    /**
     * Routes texts typed reminder or schedule through the matching snapshot, so their time and
     * text come from the fields updatePreview reads for those kinds; all other types take the text
     * branch.
     */
    public final void updatePreviewFromText(ChatMessage textItem) {
        if ("reminder".equals(textItem.type)) {
            this.updatePreview(null, new PhoneCallSnapshot(textItem), null, null);
        } else if ("schedule".equals(textItem.type)) {
            this.updatePreview(null, null, new ScheduleSnapshot(textItem), null);
        } else {
            this.updatePreview(textItem, null, null, null);
        }
    }

    /**
     * Display form of the number from MobileNumber, which addCallRecord uses as the name when no
     * contact is given.
     */
    public final String getFormattedNumber() {
        return new MobileNumber(this.otherNumber).displayName;
    }

}
