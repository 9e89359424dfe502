/*
 * Empties the app database, except its two contact tables, on a separate write executor while this
 * task's worker thread waits. A latch and an AtomicReference carry completion and any runtime
 * failure back, so a failure inside the transaction is rethrown here. The success event string is
 * returned only when no failure was recorded.
 */
package app.tasks7;

import android.content.Context;

import app.callbacks.TaskDispatcher;
import events.EventListener2;
import background.CallableTaskHolder;

import com.facebook.appevents.k_2;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.pelrenor.app.db.OpenHelperFactory;
import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.network.InboxHelper;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class DeleteAllDbTask extends ProgressAsyncTask {
    public DeleteAllDbTask(Context context, EventListener2 listener) {
        super(context, listener);
    }

    @Override
    public final String doInBackground(Void... objArr) {
        CallableTaskHolder dbWriteExecutor = InboxHelper.executor;
        CountDownLatch countDownLatch = new CountDownLatch(1);
        AtomicReference atomicReference = new AtomicReference();
        // The background callable empties every table except the two contact tables in one
        // transaction, stores any failure and releases the latch.
        Callable<Object> deleteTables = () -> {
            try {
                RoomDatabase database = PaywallHelper.database;
                database.runInTransaction(() -> {
                    SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
                    for (String table : OpenHelperFactory.TABLES) {
                        if (!"ContactTable".equals(table) && !"ContactPhoneNumberTable".equals(table)) {
                            // Table names come from OpenHelperFactory.TABLES and are quoted with
                            // backticks. runInTransaction commits none of the deletes if any one
                            // of them throws.
                            db.execSQL("DELETE FROM `" + table + "`");
                        }
                    }
                });
            } catch (RuntimeException e) {
                atomicReference.set(e);
            } finally {
                // countDown sits in finally so the waiting thread is released on failure too.
                // Without it, await would block forever.
                countDownLatch.countDown();
            }
            return null;
        };
        dbWriteExecutor.runTask(new TaskDispatcher(13), deleteTables, new k_2(27));
        try {
            countDownLatch.await();
        } catch (InterruptedException unused) {
            // On interrupt, the flag is restored and the method stops waiting, so it can return
            // before the deletion has finished.
            Thread.currentThread().interrupt();
        }
        RuntimeException runtimeException = (RuntimeException) atomicReference.get();
        if (runtimeException != null) {
            throw runtimeException;
        }

        return "delete_all_db_except_contact";
    }
}
