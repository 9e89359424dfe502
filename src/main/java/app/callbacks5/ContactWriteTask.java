/*
 * Runs a contact-number write in two stages chosen by kind. Kind 0 only re-posts the same data as
 * kind 1 onto ContactWriter.writeExecutor, so the write runs on that thread and not on the
 * caller's. Any other kind calls ContactWriter.updateContactNumbers directly. When at least one
 * row changed, it queues a BackgroundJob on the RatesCache task queue.
 */
package app.callbacks5;

import android.content.ContentResolver;

import com.pelrenor.app.models.DelayedAction;
import app.callbacks.AnalyticsLogger;

import app.jobs.BackgroundJob;

import app.rates.RatesCache;

import tasks.TaskQueue;

import java.util.concurrent.ExecutorService;

public final class ContactWriteTask implements Runnable {
    public final ContentResolver contentResolver;
    /**
     * Unboxed in run(). writeNumber only builds tasks with a positive, non-null id.
     */
    public final Long contactId;
    public final String digits;
    public final String phoneNumber;
    public final int kind;

    public ContactWriteTask(ContentResolver contentResolver, Long contactId, String digits, String phoneNumber, int kind) {
        this.kind = kind;
        this.contentResolver = contentResolver;
        this.contactId = contactId;
        this.digits = digits;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0 re-posts the work to the writer's single-thread executor as kind 1.
                ContactWriter.writeExecutor.execute(new ContactWriteTask(this.contentResolver, this.contactId, this.digits, this.phoneNumber, 1));
                return;
            default:
                ContentResolver contentResolver = this.contentResolver;
                Long contactId = this.contactId;
                String digits = this.digits;
                String phoneNumber = this.phoneNumber;
                try {
                    // The result is the count of phone rows rewritten; zero means no row matched,
                    // and nothing is scheduled.
                    if (ContactWriter.updateContactNumbers(contentResolver, contactId, digits, phoneNumber) > 0) {
                        RatesCache ratesCache = RatesCache.getInstance();
                        TaskQueue taskQueue = ratesCache.taskQueue;
                        // The job wraps a DelayedAction built from the same RatesCache instance
                        // and the value 24, and it runs on that queue's executor.
                        DelayedAction delayedAction = new DelayedAction(ratesCache, 24);
                        ((ExecutorService) taskQueue.executor).execute(new BackgroundJob(taskQueue, true, delayedAction));
                        return;
                    }
                    return;
                } catch (SecurityException | IllegalArgumentException e7) {
                    AnalyticsLogger.getInstance().reportError(e7);
                    return;
                }
        }
    }
}
