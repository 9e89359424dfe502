/*
 * Deletes one inbox conversation in two stages. A task with mode 0 does no work itself: it queues
 * a copy of itself with mode 1 on AsyncTask's shared executor, so the deletion runs off the
 * calling thread. The mode 1 run records the deletion time for the selected account and drops the
 * number from the stored conversation-number map. It then deletes matching rows through two Room
 * shared statements, clears and saves the item's preview, deletes the contact entry, and posts a
 * DispatchTask to the activity's UI thread.
 */
package app.inbox;

import android.app.Activity;
import android.os.AsyncTask;

import app.callbacks.AppUtils;
import app.callbacks.AppleAuthManager;

import com.pelrenor.app.db.AppDatabase_Impl;
import com.pelrenor.app.db.MessageRecordDao;
import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.db.CameraRepository;
import com.pelrenor.app.db.MessageDataStatement;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.models.InboxItem;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.network.DeletedThreadFilter;
import app.lines.AccountNumberStore;
import app.dispatch8.DispatchTask;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class DeleteThreadTask implements Runnable {
    /**
     * Mode 0 schedules the deletion; any other value performs it (see run).
     */
    public final int mode;
    public final SwipeDeleteCallback callback;
    public final InboxItem item;
    public final Activity activity;

    public DeleteThreadTask(SwipeDeleteCallback swipeDeleteCallback, InboxItem inboxItem, Activity activity2, int i) {
        this.mode = i;
        this.callback = swipeDeleteCallback;
        this.item = inboxItem;
        this.activity = activity2;
    }

    /**
     * Copies the same callback, item and activity into a new task, so the background run works on
     * the same inputs; nothing here touches storage.
     */
    private void act0() {
        SwipeDeleteCallback swipeDeleteCallback = this.callback;
        InboxItem inboxItem = this.item;
        Activity activity2 = this.activity;
        AsyncTask.execute(new DeleteThreadTask(swipeDeleteCallback, inboxItem, activity2, 1));
    }

    private void act1() {
        SwipeDeleteCallback swipeDeleteCallback = this.callback;
        InboxItem inboxItem = this.item;
        Activity activity2 = this.activity;
        // otherNumber is used untrimmed for the map removal, both SQL deletes and the contact
        // delete; only the deleted-threads key below is trimmed and normalized. It must be
        // non-null, since it is dereferenced further down.
        String trim = inboxItem.otherNumber;
        // latestTime is read only after refreshPreview(), so the recorded time reflects whatever
        // that call leaves in the item.
        inboxItem.refreshPreview();
        String time = inboxItem.latestTime;
        Type type = DeletedThreadFilter.deletedThreadsType;
        // Record the deletion time of this thread, keyed by its normalized number
        synchronized (DeletedThreadFilter.class) {
            Long deletedAt;
            Date date;
            // A null, blank or unparseable time yields null, and the current clock is stored
            // instead; for example a latestTime of "  " records now.
            if (time != null && !time.trim().isEmpty() && (date = AppUtils.parseDateTime(time.trim(), false)) != null) {
                deletedAt = date.getTime();
            } else {
                deletedAt = null;
            }
            AppleAuthManager prefs = AppleAuthManager.getPrefsInstance();
            String key = "inbox_deleted_threads_".concat(UserInfo.getSelectedNumber());
            Type mapType = DeletedThreadFilter.deletedThreadsType;
            // Read-copy-write: the stored map is copied into a fresh HashMap, one entry is set,
            // and the whole map is written back under the same per-account key. Holding the class
            // lock keeps concurrent deletions that take the same lock from overwriting each
            // other's entries.
            Map stored = (Map) prefs.getObject(key, mapType, null);
            Map current = stored == null ? new HashMap<>() : stored;
            HashMap updated = new HashMap<>(current);
            String trimmed = trim.trim();
            String normalized = MobileNumber.normalize(trimmed);
            // A duplicate number replaces its earlier timestamp. The key falls back to the trimmed
            // number when normalize returns null or empty, so " 555 " would be stored as "555".
            updated.put(normalized != null && !normalized.isEmpty() ? normalized : trimmed,
                    deletedAt != null ? deletedAt.longValue() : System.currentTimeMillis());
            AppleAuthManager prefs2 = AppleAuthManager.getPrefsInstance();
            prefs2.putSerializable("inbox_deleted_threads_".concat(UserInfo.getSelectedNumber()), updated, mapType);
        }
        // Skipped for an empty number; the map is written back as JSON only when remove actually
        // found an entry.
        if (!trim.isEmpty()) {
            synchronized (AccountNumberStore.lock) {
                HashMap numbers = AccountNumberStore.getConversationNumbers();
                if (numbers.remove(trim) != null) {
                    AppleAuthManager.getPrefsInstance().putString2("account_numbers_conversation_numbers", new JSONObject(numbers).toString());
                }
            }
        }
        // Same sequence for both stores. endTransaction and the statement release run even when
        // executeUpdateDelete throws. Such an exception ends the task, so the preview is not
        // cleared and the callback is never posted.
        MessageRecordDao messageDao = PaywallHelper.planDao;
        RoomDatabase database = (RoomDatabase) messageDao.host;
        // Room check that throws when called from inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement messageStatement = (MessageDataStatement) messageDao.third;
        SupportSQLiteStatement acquire = messageStatement.acquire();
        // Parameter 1 of the shared statement is the raw number; Room reuses the statement, so
        // each acquire must be paired with the release in the finally block.
        acquire.bindString(1, trim);
        database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            messageStatement.release(acquire);
        }
        // The second store repeats the same delete through the other DAO's statement; if the first
        // delete committed and this one throws, the first deletion stays.
        CameraRepository legacy = PaywallHelper.accountDao;
        RoomDatabase db = (AppDatabase_Impl) legacy.root;
        db.assertNotSuspendingTransaction();
        SharedSQLiteStatement legacyMessages = (MessageDataStatement) legacy.state;
        SupportSQLiteStatement acquire2 = legacyMessages.acquire();
        acquire2.bindString(1, trim);
        db.beginTransaction();
        try {
            acquire2.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            legacyMessages.release(acquire2);
        }
        // Reached only after both deletes commit; the emptied preview is saved back to the item's
        // row.
        inboxItem.preview = "";
        inboxItem.saveToDatabase();
        PaywallHelper.contactDao.deleteByNumber(trim);
        // The callback and number are handed to DispatchTask with selector 27 and run on the
        // activity's main thread, not on this worker thread.
        activity2.runOnUiThread(new DispatchTask(swipeDeleteCallback, trim, 27));
    }

    @Override
    public final void run() {
        // Mode 0 goes to act0; every other value, not only 1, runs act1.
        switch (this.mode) {
            case 0:
                act0();
                return;
            default:
                act1();
                return;
        }
    }
}
