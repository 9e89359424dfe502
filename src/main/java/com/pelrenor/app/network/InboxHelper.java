/*
 * Static helpers for loading and caching inbox data. loadThread queues a thread-sync job on a
 * shared executor tagged with a load generation, and isCurrentGeneration lets a holder of an older
 * generation detect that it is stale. logDiagnostics compares the message ids a thread page
 * returned against the last id remembered per peer in snapshotIds. handleSolneTo validates the
 * streak fields of an inbox item and then stores or clears them. splitItems converts raw items
 * into message and call rows, and clearCaches empties the local tables.
 */
package com.pelrenor.app.network;

import androidx.annotation.Nullable;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.TaskDispatcher;
import androidx.room.RoomDatabase;
import app.dispatch.MultiTaskListener;
import background.CallableTaskHolder;
import app.callbacks4.ChatStreaks;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.pelrenor.app.db.AppDatabase_Impl;
import com.pelrenor.app.db.InboxItemDao;
import com.pelrenor.app.db.CameraRepository;
import com.pelrenor.app.db.SolneToDao;
import com.pelrenor.app.db.ContactInboxDao;
import com.pelrenor.app.db.ItemBinding;
import com.pelrenor.app.db.MessageDataStatement;
import com.pelrenor.app.db.MessageRecordDao;
import com.pelrenor.app.db.MultiRoleAdapter;
import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.db.WelcomeFaqItemBinding;
import com.pelrenor.app.models.StreakInfo;
import com.pelrenor.app.models.StreakStatus;
import com.pelrenor.app.tabs.InboxTabNew;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class InboxHelper {

    /**
     * One executor shared by every loadThread call, so thread syncs queue on the same instance.
     */
    public static final CallableTaskHolder executor = new CallableTaskHolder(24);

    /** Peer number -> last message id recorded in the inbox snapshot. */
    public static final ConcurrentHashMap<String, Integer> snapshotIds = new ConcurrentHashMap<>();

    /** Current load generation, compared by {@link #isCurrentGeneration(int)}. */
    public static final AtomicInteger generation = new AtomicInteger();

    /**
     * True only while the counter still holds startGen: a job started at 5 sees false once the
     * counter has moved to 6.
     */
    public static boolean isCurrentGeneration(int startGen) {
        return startGen == generation.get();
    }

    /**
     * Wraps the items and generation in a SyncJob and submits it with a listener holding the
     * orchestrator and onDone, which may be null. The method returns without waiting for the job.
     */
    public static void loadThread(JSONArray items, InboxTabNew orchestrator, int gen, @Nullable Runnable onDone) {
        TaskDispatcher task = new TaskDispatcher(13);
        SyncJob job = new SyncJob(gen, items);
        MultiTaskListener postListener = new MultiTaskListener(16, orchestrator, onDone);
        executor.submit(task, job, postListener);
    }

    /** Empties the cached database tables and the in-memory inbox cache. */
    public static void clearCaches() {
        // Each block below repeats one pattern: assert there is no suspending transaction, take a
        // pooled delete statement, execute it in its own transaction, and release it in finally so
        // the statement returns to its pool even when execute throws.
        ContactInboxDao dao = PaywallHelper.numberDao;
        RoomDatabase roomDatabase = (RoomDatabase) dao.__db;
        roomDatabase.assertNotSuspendingTransaction();
        MessageDataStatement messageDataStatement = (MessageDataStatement) dao.__preparedStmtOfDependencymultimap;
        SupportSQLiteStatement statement = messageDataStatement.acquire();
        roomDatabase.beginTransaction();
        // An exception here propagates out of clearCaches after the finally. Earlier tables stay
        // cleared, and no later step runs, including the in-memory cache clear.
        try {
            statement.execute();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            messageDataStatement.release(statement);
        }
        SolneToDao dao2 = PaywallHelper.contactDao;
        RoomDatabase roomDatabase2 = (RoomDatabase) dao2.database;
        roomDatabase2.assertNotSuspendingTransaction();
        MessageDataStatement messageDataStatement2 = (MessageDataStatement) dao2.clearPool;
        SupportSQLiteStatement statement2 = messageDataStatement2.acquire();
        roomDatabase2.beginTransaction();
        try {
            statement2.execute();
            roomDatabase2.setTransactionSuccessful();
        } finally {
            roomDatabase2.endTransaction();
            messageDataStatement2.release(statement2);
        }
        CameraRepository dao3 = PaywallHelper.accountDao;
        RoomDatabase roomDatabase3 = (AppDatabase_Impl) dao3.root;
        roomDatabase3.assertNotSuspendingTransaction();
        MessageDataStatement messageDataStatement3 = (MessageDataStatement) dao3.label;
        SupportSQLiteStatement statement3 = messageDataStatement3.acquire();
        roomDatabase3.beginTransaction();
        try {
            statement3.execute();
            roomDatabase3.setTransactionSuccessful();
        } finally {
            roomDatabase3.endTransaction();
            messageDataStatement3.release(statement3);
        }
        // These two tables are cleared through their DAOs' own deleteAll methods instead of a
        // pooled statement.
        PaywallHelper.callLogDao.deleteAll();
        PaywallHelper.smsDao.deleteAll();
        MessageRecordDao dao4 = PaywallHelper.planDao;
        RoomDatabase roomDatabase4 = (RoomDatabase) dao4.host;
        roomDatabase4.assertNotSuspendingTransaction();
        MessageDataStatement messageDataStatement4 = (MessageDataStatement) dao4.fourth;
        SupportSQLiteStatement acquire = messageDataStatement4.acquire();
        roomDatabase4.beginTransaction();
        try {
            acquire.execute();
            roomDatabase4.setTransactionSuccessful();
        } finally {
            roomDatabase4.endTransaction();
            messageDataStatement4.release(acquire);
        }
        WelcomeFaqItemBinding binding = PaywallHelper.messageDao;
        RoomDatabase roomDatabase5 = (RoomDatabase) binding.root;
        roomDatabase5.assertNotSuspendingTransaction();
        MessageDataStatement label = (MessageDataStatement) binding.label;
        SupportSQLiteStatement acquire2 = label.acquire();
        roomDatabase5.beginTransaction();
        try {
            acquire2.execute();
            roomDatabase5.setTransactionSuccessful();
        } finally {
            roomDatabase5.endTransaction();
            label.release(acquire2);
        }
        ItemBinding binding2 = PaywallHelper.settingsDao;
        RoomDatabase roomDatabase6 = (RoomDatabase) binding2.database;
        roomDatabase6.assertNotSuspendingTransaction();
        MessageDataStatement messageDataStatement5 = (MessageDataStatement) binding2.statementPool;
        SupportSQLiteStatement statement4 = messageDataStatement5.acquire();
        roomDatabase6.beginTransaction();
        try {
            statement4.execute();
            roomDatabase6.setTransactionSuccessful();
        } finally {
            roomDatabase6.endTransaction();
            messageDataStatement5.release(statement4);
        }
        MultiRoleAdapter dao5 = PaywallHelper.profileDao;
        RoomDatabase roomDatabase7 = (RoomDatabase) dao5.primary;
        roomDatabase7.assertNotSuspendingTransaction();
        MessageDataStatement label2 = (MessageDataStatement) dao5.tertiary;
        SupportSQLiteStatement acquire3 = label2.acquire();
        roomDatabase7.beginTransaction();
        try {
            acquire3.execute();
            roomDatabase7.setTransactionSuccessful();
        } finally {
            roomDatabase7.endTransaction();
            label2.release(acquire3);
        }
        PaywallHelper.deviceDao.runInTransaction();
        // The in-memory cache is cleared last, only after every table delete has returned.
        ChatStreaks.shownCache.clear();
    }

    /** Whether the last item is an incoming message blocked for low credits. */
    public static boolean isBlockedLowCredits(JSONObject item) {
        // optString yields an empty string for a missing field, so an item without last_item, or
        // with any other type, direction or status, gives false.
        JSONObject lastItem = item.optJSONObject("last_item");
        return lastItem != null
                && "message".equals(lastItem.optString("item_type"))
                && "in".equals(lastItem.optString("type"))
                && "blocked_low_credits".equals(lastItem.optString("status"));
    }

    /**
     * Builds one diagnostic line for a thread page and picks a verdict. Every line goes to the
     * long-message log, and only the failure-like verdicts are also sent as analytics events.
     */
    public static void logDiagnostics(String e164, @Nullable JSONArray items, boolean success, String kind) {
        // With null items the immutable empty list is used; it is never added to, because the loop
        // below is skipped.
        List<Integer> ids = items == null ? Collections.EMPTY_LIST : new ArrayList<>();
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                // Missing ids read as 0 and, like negative ones, are left out.
                int id = item.optInt("id", 0);
                if (id > 0) {
                    ids.add(id);
                }
            }
        }
        // A null or empty peer number skips the map lookup, giving no snapshot id.
        Integer snapshotId = e164 == null || e164.isEmpty() ? null : snapshotIds.get(e164);
        // Checked in order: a failed request wins over everything, then a missing or non-positive
        // snapshot id. With snapshot 42, ids [40, 42] give match, [] gives empty_page and [40, 41]
        // give id_mismatch.
        String verdict = !success ? "request_failed"
                : snapshotId == null || snapshotId <= 0 ? "no_snapshot_id"
                : ids.contains(snapshotId) ? "match"
                : ids.isEmpty() ? "empty_page" : "id_mismatch";

        // For a successful page with ids 40 and 42 and snapshot 42, the line reads
        // InboxV2Diag|stage=thread|peer=P|ok=1|ids=40,42|snapshot_last_msg_id=42|verdict=match,
        // with P the peer number.
        StringBuilder sb = new StringBuilder();
        sb.append("InboxV2Diag|stage=").append(success ? "thread" : "thread_fail");
        sb.append("|peer=").append(e164 == null ? "" : e164);
        sb.append("|ok=").append(success ? "1" : "0");
        sb.append("|ids=");
        if (!ids.isEmpty()) {
            StringBuilder idsToString = new StringBuilder();
            for (int i = 0; i < ids.size(); i++) {
                if (i > 0) {
                    idsToString.append(',');
                }
                idsToString.append(ids.get(i));
            }
            sb.append(idsToString);
        }
        sb.append("|snapshot_last_msg_id=").append(snapshotId == null ? "" : snapshotId);
        sb.append("|verdict=").append(verdict);
        // The kind field is omitted entirely when null or empty.
        if (kind != null && !kind.isEmpty()) {
            sb.append("|kind=").append(kind);
        }

        String msg = sb.toString();
        AnalyticsLogger.logLongMessage(msg);
        // request_failed, empty_page and id_mismatch are sent as events; match and no_snapshot_id
        // stay in the log only.
        if (!"match".equals(verdict) && !"no_snapshot_id".equals(verdict)) {
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.debugLog, msg);
        }
    }

    /**
     * An item lacking the required streak fields deletes the stored streak for the number and
     * reports the raw field values. An item with the fields but rejected by applyStreak is logged
     * as ignored and leaves the stored row untouched. A valid item is inserted.
     */
    public static void handleSolneTo(String e164, JSONObject item) {
        if (!StreakInfo.hasRequiredFields(item)) {
            SolneToDao streakDao = PaywallHelper.contactDao;
            RoomDatabase streakDatabase = (RoomDatabase) streakDao.database;
            streakDatabase.assertNotSuspendingTransaction();
            MessageDataStatement clearStatement = (MessageDataStatement) streakDao.clearByNumberStatement;
            SupportSQLiteStatement statement = clearStatement.acquire();
            // The number is the statement's only parameter; null is bound explicitly as NULL.
            if (e164 == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, e164);
            }
            streakDatabase.beginTransaction();
            try {
                statement.execute();
                streakDatabase.setTransactionSuccessful();
            } finally {
                streakDatabase.endTransaction();
                clearStatement.release(statement);
            }
            AnalyticsLogger.logLongMessage("SolneTo::inbox response other_number=" + e164 + " cleared_missing_fields");
            // The report is sent on every such response, along with the log line above.
            AnalyticsLogger.getInstance().reportError(new ServerRequestException(
                    "SolneTo missing snapshot fields: other_number=" + e164
                            + " current_streak_days=" + item.opt("current_streak_days")
                            + " chatted_today=" + item.opt("chatted_today")
                            + " restore_days_left=" + item.opt("restore_days_left")
            ));
            return;
        }
        StreakInfo apply = StreakInfo.hasRequiredFields(item) ? applyStreak(e164, item) : null;
        AnalyticsLogger.logLongMessage("SolneTo::inbox response other_number=" + e164
                + " current_streak_days=" + item.opt("current_streak_days")
                + " chatted_today=" + item.opt("chatted_today")
                + " restore_days_left=" + item.opt("restore_days_left")
                + " parsed_status=" + (apply == null ? "ignored" : apply.state));
        if (apply == null) {
            return;
        }
        SolneToDao dao = PaywallHelper.contactDao;

        // The parsed fields are copied into a new StreakInfo, which is the object inserted.
        StreakInfo info = new StreakInfo();
        info.text = apply.text;
        info.state = apply.state;
        info.streakDays = apply.streakDays;
        info.restoreDaysLeft = apply.restoreDaysLeft;
        info.chattedToday = apply.chattedToday;
        RoomDatabase database = (RoomDatabase) dao.database;
        // The insertion DAO is created on first use and kept on the SolneToDao for later calls.
        if (dao.inboxDao == null) {
            dao.inboxDao = new InboxItemDao(database, 0);
        }
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            ((InboxItemDao) dao.inboxDao).insert(info);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns null unless both day counts are present and non-negative, chatted_today is exactly
     * "yes" or "no", a zero streak comes with "no", and the number passes isValidName.
     */
    @Nullable
    private static StreakInfo applyStreak(String e164, JSONObject item) {
        // A missing or non-numeric value reads as -1 and is rejected below.
        int currentStreakDays = item.optInt("current_streak_days", -1);
        int restoreDaysLeft = item.optInt("restore_days_left", -1);
        String chattedToday = item.optString("chatted_today");
        if (currentStreakDays < 0 || restoreDaysLeft < 0 || !("yes".equals(chattedToday) || "no".equals(chattedToday))
                || (currentStreakDays == 0 && !"no".equals(chattedToday)) || !StreakInfo.isValidName(e164)) {
            return null;
        }
        StreakInfo info = new StreakInfo();
        info.text = e164;
        // Restore days left outrank the streak count: 0 days with 2 restore days is PAUSED, 0 days
        // with 0 restore days is EXPIRED, and 3 days with 0 restore days is ACTIVE.
        info.state = restoreDaysLeft > 0 ? StreakStatus.PAUSED : currentStreakDays == 0 ? StreakStatus.EXPIRED : StreakStatus.ACTIVE;
        info.streakDays = currentStreakDays;
        info.restoreDaysLeft = restoreDaysLeft;
        // Any value other than "yes" or "no" was already rejected, so this is false only for "no".
        info.chattedToday = "yes".equals(chattedToday);
        return info;
    }

    /** Splits items into message rows and call rows, skipping deleted entries. */
    public static JSONArray[] splitItems(@Nullable JSONArray items) {
        // The result always has two elements, messages first and calls second, even for null
        // input.
        JSONArray rawMsgItems = new JSONArray();
        JSONArray rawCallItems = new JSONArray();
        if (items == null) {
            return new JSONArray[]{rawMsgItems, rawCallItems};
        }
        for (int j = 0; j < items.length(); j++) {
            JSONObject item = items.optJSONObject(j);
            if (item == null) {
                continue;
            }
            String itemType = item.optString("item_type");
            // A deletion is matched by peer plus a timestamp, taken from start for calls and from
            // time for every other item.
            String key = "call".equals(itemType) ? item.optString("start") : item.optString("time");
            if (DeletedThreadFilter.isThreadDeleted(item.optString("other"), key)) {
                continue;
            }
            if ("call".equals(itemType)) {
                JSONObject row = new JSONObject();
                try {
                    // opt returns null for a missing id, and JSONObject.put with a null value
                    // removes the key, so such rows carry no id.
                    row.put("id", item.opt("id"));
                    row.put("root_sid", item.optString("root_sid"));
                    row.put("type", item.optString("type"));
                    row.put("status", item.optString("status"));
                    row.put("this", item.optString("this"));
                    row.put("other", item.optString("other"));
                    row.put("user_number", item.optString("user_number"));
                    row.put("start", item.optString("start"));
                    row.put("end", item.optString("end"));
                } catch (Exception unused) {
                }
                // Any put failure above is swallowed, and the row, possibly partial, is still
                // added.
                rawCallItems.put(row);
            } else if ("message".equals(itemType) || itemType.isEmpty()) {
                JSONObject row2 = new JSONObject();
                try {
                    row2.put("id", item.opt("id"));
                    row2.put("type", item.optString("type"));
                    row2.put("msg_type", item.optString("msg_type"));
                    row2.put("this", item.optString("this"));
                    row2.put("other", item.optString("other"));
                    row2.put("user_number", item.optString("user_number"));
                    row2.put("msg", item.optString("msg"));
                    row2.put("time", item.optString("time"));
                    row2.put("status", item.optString("status"));
                    row2.put("file_mime_type", item.optString("file_mime_type"));
                    row2.put("file_full_url", item.optString("file_full_url"));
                    row2.put("file_thumbnail_url", item.optString("file_thumbnail_url"));
                    row2.put("is_internal", item.optString("is_internal"));
                    row2.put("sms_error_code", item.optString("sms_error_code"));
                    row2.put("source_website", item.optString("source_website"));
                } catch (Exception unused2) {
                }
                rawMsgItems.put(row2);
            }
        }
        return new JSONArray[]{rawMsgItems, rawCallItems};
    }
}
