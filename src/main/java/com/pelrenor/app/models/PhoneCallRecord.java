/*
 * Model of one phone call shown in a chat thread. It can persist itself, work out its read state,
 * build a summary line and log itself. save looks for an existing row first by callSid, then by
 * local id. It inserts a new row only if neither lookup finds one, then always runs an update in
 * its own transaction. updateCompleted changes isRead only in memory, so a later save is what
 * stores it.
 */
package com.pelrenor.app.models;

import android.content.Context;
import android.database.Cursor;

import com.pelrenor.app.R;
import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.AppDatabase_Impl;
import com.pelrenor.app.db.CameraRepository;
import com.pelrenor.app.db.EntityUpdateAdapter;
import com.pelrenor.app.db.InboxItemDao;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;

public final class PhoneCallRecord {

    /**
     * Stays 0 until save takes it from an existing row or from the id the insert returns.
     */
    public long id = 0;
    public int serverId = 0;
    public String callSid = "";         //  Call SID
    /**
     * updateCompleted calls equals on this, so it must not be null there. Any value other than
     * "out" counts as incoming.
     */
    public final String callType;       //  in/out
    public String status = "";          //  e.g. queued, in-progress, completed
    public final String otherNumber;    //  The other party's number
    public String userNumber = "";
    /**
     * Set from UserInfo by the constructor. Rows loaded in save fill it from the phone_number
     * column instead.
     */
    public String localNumber;          //  The user's phone number (who is using this App)
    public String startTime = "";
    public String endTime = "";
    /**
     * Can become null when a row loaded in save has a null is_read column.
     */
    public Boolean isRead = false;


    // Constructor
    public PhoneCallRecord(String call, String activity) {

        callType = call;
        otherNumber = activity;
        // This will always be me
        localNumber = UserInfo.getUserNumber();
    }

    // Create a call summary line to display in the chat
    public static String getCallSummary(String timeLine, String placeLine, Boolean isOutgoing) {

        // Prep
        Context context = AppContextHolder.instance.getContext();
        // isOutgoing is unboxed, so it must not be null. timeLine must not be null either, because
        // switching on a null String throws.
        String summary;

        if (isOutgoing) {
            // Example: an outgoing call with status "completed" and placeLine "02:15" gives the
            // duration label, then ": 02:15". Statuses such as "busy" or "failed" give the
            // not-connected text.
            summary = switch (timeLine) {
                case "queued" -> context.getString(R.string.chat_message_call_in_progress);
                case "in-progress" -> context.getString(R.string.chat_message_call_in_progress);
                case "completed" -> context.getString(R.string.chat_message_call_duration) + ": " + placeLine;
                default -> context.getString(R.string.chat_message_call_make_a_call_not_connected);
            };
        } else {
            // For incoming calls, "completed" uses the answered label. Every status other than
            // queued, in-progress or completed reads as not answered.
            summary = switch (timeLine) {
                case "queued", "in-progress" -> context.getString(R.string.chat_message_call_in_progress);
                case "completed" -> context.getString(R.string.chat_message_answered_call) + ": " + placeLine;
                default -> context.getString(R.string.chat_message_call_not_answered);
            };
        }

        return summary;
    }

    public void save() {

        CameraRepository dao = PaywallHelper.accountDao;
        // A record that never received a call SID still has the default "" here.
        PhoneCallRecord existing = dao.findByCallSid(callSid);
        androidx.room.RoomDatabase db = (AppDatabase_Impl) dao.root;  //  Get the parent DB

        if (existing == null) {
            // Look the record up by its local id
            long localId = id;
            androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM PhoneCallRecords WHERE id = ?", 1);
            query.bindLong(1, localId);
            // Room rejects this on the main thread unless the database allows main-thread queries,
            // so save belongs on a worker thread.
            db.assertNotMainThread();
            Cursor cursor = db.query(query);
            PhoneCallRecord exists;
            try {
                // Column indexes are found by name, and a missing column throws instead of reading
                // the wrong data.
                int idColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int serverIdColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
                int callSidColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "call_sid");
                int callTypeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "call_type");
                int statusColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int userNumberColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "user_number");
                int phoneNumberColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "phone_number");
                int otherNumberColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "other_number");
                int startTimeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
                int endTimeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
                int isReadColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_read");
                // At most the first row is read. When the id matches nothing, exists stays null
                // and the record is inserted below.
                if (cursor.moveToFirst()) {
                    String type = cursor.isNull(callTypeColumn) ? null : cursor.getString(callTypeColumn);
                    String other = cursor.isNull(otherNumberColumn) ? null : cursor.getString(otherNumberColumn);
                    // The constructor sets localNumber from UserInfo, but that value is replaced
                    // from the phone_number column a few steps later.
                    exists = new PhoneCallRecord(type, other);
                    exists.id = cursor.getLong(idColumn);
                    exists.serverId = cursor.getInt(serverIdColumn);
                    exists.callSid = cursor.isNull(callSidColumn) ? null : cursor.getString(callSidColumn);
                    exists.status = cursor.isNull(statusColumn) ? null : cursor.getString(statusColumn);
                    exists.userNumber = cursor.isNull(userNumberColumn) ? null : cursor.getString(userNumberColumn);
                    exists.localNumber = cursor.isNull(phoneNumberColumn) ? null : cursor.getString(phoneNumberColumn);
                    exists.startTime = cursor.isNull(startTimeColumn) ? null : cursor.getString(startTimeColumn);
                    exists.endTime = cursor.isNull(endTimeColumn) ? null : cursor.getString(endTimeColumn);
                    // is_read is stored as an integer: null stays null, 0 becomes false, and any
                    // other value becomes true.
                    Integer read = cursor.isNull(isReadColumn) ? null : cursor.getInt(isReadColumn);
                    exists.isRead = read == null ? null : Boolean.valueOf(read != 0);
                } else {
                    exists = null;
                }
            } finally {
                // The cursor is closed and the query released even when reading throws.
                cursor.close();
                query.release();
            }
            // A row found by local id already carries this id, so only the no-match case needs an
            // insert.
            if (exists == null) {
                db.assertNotMainThread();
                db.beginTransaction();
                long insertedId;
                try {
                    // The id returned by the insert becomes this record's id, so the update below
                    // targets the new row.
                    insertedId = ((InboxItemDao) dao.file).insertAndReturnId(this);    //  insert
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                id = insertedId;
            }
        } else {
            // A row with the same callSid takes priority: this object adopts its id, so the update
            // overwrites that row.
            this.id = existing.id;
        }

        db.assertNotMainThread();
        // The update runs on every path, even right after an insert, and applies this object's
        // current values to the row with its id.
        db.beginTransaction();
        try {
            // Modify
            ((EntityUpdateAdapter) dao.worker).handle(this);     //  modify
            // Without this mark, endTransaction rolls the update back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // Determines if "this" call should be displayed in the inbox as read or unread
    public void updateCompleted() {

        // Determine the message read-state.
        // Outgoing -> Read if it was placed from this user's number
        // Incoming -> Unread unless the call was completed

        String user = UserInfo.getUserNumber();

        // Example: an outgoing call whose userNumber equals the current user's number is read. An
        // incoming call stays unread until its status is exactly "completed".
        if (callType.equals("out"))
            isRead = user.equals(userNumber);
        else
            isRead = "completed".equals(status);
    }

    /**
     * Logs rather than displays. The label joins localNumber, callType and otherNumber with
     * spaces, so a null part prints as "null".
     */
    public void showNotification() {

        // Create text
        String alert = localNumber + " " + callType + " " + otherNumber;

        // Log it
        AnalyticsLogger logger = AnalyticsLogger.getInstance();
        AnalyticsEvent event = AnalyticsEvent.callActivity;
        logger.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, event, alert);
    }
}
