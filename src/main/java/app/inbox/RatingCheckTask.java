/*
 * Decides whether to ask for a rating (action 0) or opens the verification offer (any other
 * action). For action 0 it reads every row of PhoneCallRecords and the TextMessageRecords rows
 * whose other_number is not a test number and whose is_delivered is 1. It counts the calls whose
 * duration string sorts at or above "00:10". It posts ActivityTask action 3 to the UI thread when
 * the account_is_blocked setting is off and at least one message or one such call exists. Both
 * queries run synchronously on whichever thread calls run.
 */
package app.inbox;

import android.app.Activity;
import android.database.Cursor;

import app.callbacks.AppUtils;
import app.callbacks.AppConstants;
import app.callbacks.AnalyticsLogger;
import app.coachmark.OnboardingUtils;
import app.tasks6.ActivityTask;

import com.pelrenor.app.db.AppDatabase_Impl;
import com.pelrenor.app.db.CameraRepository;
import com.pelrenor.app.db.MessageRecordDao;
import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.models.ChatMessage;
import com.pelrenor.app.models.PhoneCallRecord;
import com.pelrenor.app.tabs.InboxTabNew;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class RatingCheckTask implements Runnable {
    public final int action;
    public final InboxTabNew inboxTab;

    /**
     * action selects the branch in run: 0 runs the rating check, and every other value opens the
     * verification offer with source "card".
     */
    public RatingCheckTask(InboxTabNew inboxTab, int action) {
        this.action = action;
        this.inboxTab = inboxTab;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                Date date = InboxTabNew.lastRefresh;
                Activity activity = inboxTab.getActivity();
                // Nothing is read, logged or posted unless AppUtils.isActivityInvalid reports
                // false for the activity returned by getActivity.
                if (!AppUtils.isActivityInvalid(activity)) {
                    // Both DAOs come from static fields on PaywallHelper and are dereferenced
                    // below without a null check, so both must be set before action 0 runs.
                    CameraRepository callDao = PaywallHelper.accountDao;
                    MessageRecordDao messageDao = PaywallHelper.planDao;

                    // Load every stored call record
                    androidx.room.RoomSQLiteQuery callQuery = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM PhoneCallRecords", 0);
                    // The query goes straight to the DAO's Room database rather than through a DAO
                    // method. root is cast to AppDatabase_Impl, so it must hold that type.
                    androidx.room.RoomDatabase callDb = (AppDatabase_Impl) callDao.root;
                    // Room's check that fails if this thread is inside a suspending transaction,
                    // where a blocking query is not allowed.
                    callDb.assertNotSuspendingTransaction();
                    Cursor callCursor = callDb.query(callQuery);
                    ArrayList<PhoneCallRecord> recentCalls;
                    try {
                        // Column indexes are looked up once by name before iterating.
                        // getColumnIndexOrThrow throws IllegalArgumentException if a column is
                        // missing, and the finally block still closes the cursor.
                        int idColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(callCursor, "id");
                        int serverIdColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(callCursor, "server_id");
                        int callSidColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(callCursor, "call_sid");
                        int callTypeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(callCursor, "call_type");
                        int statusColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(callCursor, "status");
                        int userNumberColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(callCursor, "user_number");
                        int phoneNumberColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(callCursor, "phone_number");
                        int otherNumberColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(callCursor, "other_number");
                        int startTimeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(callCursor, "start_time");
                        int endTimeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(callCursor, "end_time");
                        int isReadColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(callCursor, "is_read");
                        // Sizing the list to the row count avoids regrowth. An empty table gives
                        // an empty list and a long-call count of zero.
                        recentCalls = new ArrayList<>(callCursor.getCount());
                        while (callCursor.moveToNext()) {
                            String callType = callCursor.isNull(callTypeColumn) ? null : callCursor.getString(callTypeColumn);
                            String otherNumber = callCursor.isNull(otherNumberColumn) ? null : callCursor.getString(otherNumberColumn);
                            PhoneCallRecord call = new PhoneCallRecord(callType, otherNumber);
                            // id and server_id are read with getLong and getInt without a null
                            // check, unlike the text columns, which map SQL NULL to null.
                            call.id = callCursor.getLong(idColumn);
                            call.serverId = callCursor.getInt(serverIdColumn);
                            call.callSid = callCursor.isNull(callSidColumn) ? null : callCursor.getString(callSidColumn);
                            call.status = callCursor.isNull(statusColumn) ? null : callCursor.getString(statusColumn);
                            call.userNumber = callCursor.isNull(userNumberColumn) ? null : callCursor.getString(userNumberColumn);
                            call.localNumber = callCursor.isNull(phoneNumberColumn) ? null : callCursor.getString(phoneNumberColumn);
                            call.startTime = callCursor.isNull(startTimeColumn) ? null : callCursor.getString(startTimeColumn);
                            call.endTime = callCursor.isNull(endTimeColumn) ? null : callCursor.getString(endTimeColumn);
                            // is_read has three states: NULL stays null, 0 becomes false and any
                            // other integer becomes true, e.g. 2 gives TRUE.
                            Integer isRead = callCursor.isNull(isReadColumn) ? null : callCursor.getInt(isReadColumn);
                            call.isRead = isRead == null ? null : Boolean.valueOf(isRead.intValue() != 0);
                            recentCalls.add(call);
                        }
                    } finally {
                        // Closing the cursor and releasing the pooled RoomSQLiteQuery happen even
                        // when mapping throws. callQuery must not be used after release.
                        callCursor.close();
                        callQuery.release();
                    }

                    // Load delivered messages, leaving out the test numbers
                    java.util.List<String> testNumbers = AppConstants.getTestNumberList();
                    androidx.room.RoomDatabase messageDb = (androidx.room.RoomDatabase) messageDao.host;
                    // The SQL gets one placeholder per test number inside NOT IN, then a final
                    // placeholder for is_delivered. With two test numbers it reads "... NOT IN
                    // (?,?) AND is_delivered = ?" and needs three arguments.
                    StringBuilder queryBuilder = new StringBuilder("SELECT * FROM TextMessageRecords WHERE other_number NOT IN (");
                    int excludedCount = testNumbers.size();
                    androidx.room.util.StringUtil.appendPlaceholders(queryBuilder, excludedCount);
                    String messageSql = queryBuilder.append(") AND is_delivered = ").append("?").toString();
                    // The delivered flag takes the slot after the last test number, so both the
                    // argument count and its index are excludedCount + 1, e.g. 3 for two test
                    // numbers.
                    int deliveredArgIndex = excludedCount + 1;
                    androidx.room.RoomSQLiteQuery messageQuery = androidx.room.RoomSQLiteQuery.acquire(messageSql, deliveredArgIndex);
                    int testNumberCount = testNumbers.size();
                    int argIndex = 1;
                    // Binding walks the list in order from index 1, matching the placeholders one
                    // for one. A null entry is bound as SQL NULL; under SQL's NOT IN rules a NULL
                    // in the list makes the condition unknown for every row.
                    for (int ti = 0; ti < testNumberCount; ti++) {
                        String excludedNumber = testNumbers.get(ti);
                        if (excludedNumber == null) {
                            messageQuery.bindNull(argIndex);
                        } else {
                            messageQuery.bindString(argIndex, excludedNumber);
                        }
                        argIndex++;
                    }
                    // Binding 1 restricts the result to rows with is_delivered = 1; each of those
                    // rows later counts as a qualifying message.
                    messageQuery.bindLong(deliveredArgIndex, 1);
                    messageDb.assertNotSuspendingTransaction();
                    Cursor messageCursor = messageDb.query(messageQuery);
                    ArrayList<ChatMessage> recentMessages;
                    try {
                        // The column lookups follow the same pattern as the call query; a missing
                        // column throws before any row is mapped.
                        int idColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(messageCursor, "id");
                        int serverIdColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(messageCursor, "server_id");
                        int messageTypeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(messageCursor, "message_type");
                        int userNumberColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(messageCursor, "user_number");
                        int phoneNumberColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(messageCursor, "phone_number");
                        int otherNumberColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(messageCursor, "other_number");
                        int messageContentColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(messageCursor, "message_content");
                        int createdTimeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(messageCursor, "created_time");
                        int statusColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(messageCursor, "status");
                        int isDeliveredColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(messageCursor, "is_delivered");
                        int isBlockedLowCreditsColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(messageCursor, "is_blocked_low_credits");
                        int fileMimeTypeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(messageCursor, "file_mime_type");
                        int fileThumbnailUrlColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(messageCursor, "file_thumbnail_url");
                        int fileFullUrlColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(messageCursor, "file_full_url");
                        int isReadColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(messageCursor, "is_read");
                        int isPlayedColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(messageCursor, "is_played");
                        int isInternalColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(messageCursor, "is_internal");
                        int sourceWebsiteColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(messageCursor, "source_website");
                        int reminderNoteColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(messageCursor, "reminder_note");
                        int contentTypeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(messageCursor, "content_type");
                        recentMessages = new ArrayList<>(messageCursor.getCount());
                        while (messageCursor.moveToNext()) {
                            String messageType = messageCursor.isNull(messageTypeColumn) ? null : messageCursor.getString(messageTypeColumn);
                            String otherNumber = messageCursor.isNull(otherNumberColumn) ? null : messageCursor.getString(otherNumberColumn);
                            String messageContent = messageCursor.isNull(messageContentColumn) ? null : messageCursor.getString(messageContentColumn);
                            String contentType = messageCursor.isNull(contentTypeColumn) ? null : messageCursor.getString(contentTypeColumn);
                            // Four columns feed the constructor and the rest are copied into
                            // fields whose names differ from the columns, e.g. created_time goes
                            // to serverId and is_delivered goes to unread. Any mapping change must
                            // follow the column, not the field name.
                            ChatMessage message = new ChatMessage(messageType, otherNumber, messageContent, contentType);
                            message.messageId = messageCursor.getLong(idColumn);
                            message.segmentCount = messageCursor.getInt(serverIdColumn);
                            message.recipient = messageCursor.isNull(userNumberColumn) ? null : messageCursor.getString(userNumberColumn);
                            message.accountId = messageCursor.isNull(phoneNumberColumn) ? null : messageCursor.getString(phoneNumberColumn);
                            message.serverId = messageCursor.isNull(createdTimeColumn) ? null : messageCursor.getString(createdTimeColumn);
                            message.statusNote = messageCursor.isNull(statusColumn) ? null : messageCursor.getString(statusColumn);
                            // These two columns are read as plain ints, so any nonzero value is
                            // true. Because the query filters on is_delivered = 1, unread is true
                            // for every loaded message.
                            message.unread = messageCursor.getInt(isDeliveredColumn) != 0;
                            message.sending = messageCursor.getInt(isBlockedLowCreditsColumn) != 0;
                            message.lastError = messageCursor.isNull(fileMimeTypeColumn) ? null : messageCursor.getString(fileMimeTypeColumn);
                            message.reference = messageCursor.isNull(fileThumbnailUrlColumn) ? null : messageCursor.getString(fileThumbnailUrlColumn);
                            message.reason = messageCursor.isNull(fileFullUrlColumn) ? null : messageCursor.getString(fileFullUrlColumn);
                            // is_read, is_played and is_internal keep three states like the call's
                            // is_read: NULL stays null and nonzero becomes true.
                            Integer isRead = messageCursor.isNull(isReadColumn) ? null : messageCursor.getInt(isReadColumn);
                            message.delivered = isRead == null ? null : Boolean.valueOf(isRead.intValue() != 0);
                            Integer isPlayed = messageCursor.isNull(isPlayedColumn) ? null : messageCursor.getInt(isPlayedColumn);
                            message.seen = isPlayed == null ? null : Boolean.valueOf(isPlayed.intValue() != 0);
                            Integer isInternal = messageCursor.isNull(isInternalColumn) ? null : messageCursor.getInt(isInternalColumn);
                            message.synced = isInternal == null ? null : Boolean.valueOf(isInternal.intValue() != 0);
                            message.attachmentUrl = messageCursor.isNull(sourceWebsiteColumn) ? null : messageCursor.getString(sourceWebsiteColumn);
                            message.attachmentType = messageCursor.isNull(reminderNoteColumn) ? null : messageCursor.getString(reminderNoteColumn);
                            recentMessages.add(message);
                        }
                    } finally {
                        // The message cursor and query are freed in the same way as the call
                        // query, before any counting starts.
                        messageCursor.close();
                        messageQuery.release();
                    }

                    // Calls are counted by String.compareTo against "00:10", which orders
                    // character by character and so matches time order only for strings of the
                    // same width. For example "00:45" and "01:02" count, but "00:09" does not.
                    int qualifyingCallCount = 0;
                    for (int ci = 0; ci < recentCalls.size(); ci++) {
                        PhoneCallRecord pcr = recentCalls.get(ci);
                        String callDuration = AppUtils.getDurationString(pcr.startTime, pcr.endTime, false);
                        // A null duration becomes the empty string, which sorts before "00:10", so
                        // such calls never count.
                        if (callDuration == null) {
                            callDuration = "";
                        }
                        if (callDuration.compareTo("00:10") >= 0) {
                            qualifyingCallCount++;
                        }
                    }
                    // Every loaded message qualifies, with no filter beyond the SQL.
                    int qualifyingMessageCount = recentMessages.size();
                    // When the account_is_blocked setting is enabled, the dialog is never
                    // requested. Otherwise one message or one call of at least "00:10" is enough,
                    // e.g. 0 messages and 1 such call gives true.
                    boolean showRatingDialog = OnboardingUtils.isSettingEnabled(UserInfo.instance, "account_is_blocked") ? false : qualifyingMessageCount >= 1 || qualifyingCallCount >= 1;
                    Locale locale = Locale.US;
                    // Logged whatever the outcome, e.g.
                    // "InboxTabNew:checkForNeedToAskForRating|messages=3|longCalls=0|enterRating=true".
                    AnalyticsLogger.logLongMessage("InboxTabNew:checkForNeedToAskForRating|messages=" + qualifyingMessageCount + "|longCalls=" + qualifyingCallCount + "|enterRating=" + showRatingDialog);
                    if (showRatingDialog) {
                        // Posting through runOnUiThread makes ActivityTask action 3 run on the
                        // activity's UI thread, whatever thread executes this runnable.
                        activity.runOnUiThread(new ActivityTask(activity, 3));
                    }
                }
                break;
            default:
                Date date2 = InboxTabNew.lastRefresh;
                // The "card" source tag tells this path apart from the "button" tag that
                // InboxClickListener passes to the same method.
                inboxTab.openVerificationOffer("card");
                break;
        }
    }
}
