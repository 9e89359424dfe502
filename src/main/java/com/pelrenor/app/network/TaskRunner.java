/*
 * Runs one of two jobs, fixed by the constructor that built it. One is a throttled inbox fetch
 * within a batch, which reports and stops its executor when the batch finishes; the other is a web
 * clipboard sign-in. Both jobs share the same fields, which hold different types in each, and run
 * casts them back according to mode.
 */
package com.pelrenor.app.network;

import android.app.Dialog;

import app.clipboard.WebClipboardSignIn;

import com.pelrenor.app.views.TrackableActivity;

import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskRunner implements Runnable {
    /**
     * ExecutorService in mode 0, Dialog in mode 1.
     */
    public final Object resource;
    public final Integer startValue;
    public final Object first;
    public final int retries;
    public final String tag;
    /**
     * AtomicInteger of unfinished tasks in mode 0, the months string in mode 1.
     */
    public final Serializable counter;
    public final Integer endValue;
    public final int mode;

    public TaskRunner(TrackableActivity baseActivity, int width, String height, String months, Integer x, Integer startYear, Dialog dialog) {
        this.mode = 1;
        this.first = baseActivity;
        this.retries = width;
        this.tag = height;
        this.counter = months;
        this.startValue = x;
        this.endValue = startYear;
        this.resource = dialog;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                Semaphore semaphore = (Semaphore) this.first;
                String str = this.tag;
                boolean acquired = false;
                try {
                    // The semaphore caps how many fetches in the batch run at once.
                    semaphore.acquire();
                    acquired = true;
                    InboxRequests.fetchRecentMessages(this.retries, str);
                } catch (InterruptedException unused) {
                    Thread.currentThread().interrupt();
                } finally {
                    // Release only after a successful acquire, so an interrupted wait does not add
                    // a permit.
                    if (acquired) {
                        semaphore.release();
                    }
                    // The last finished task reports and stops the executor
                    if (((AtomicInteger) this.counter).decrementAndGet() == 0) {
                        InboxRequests.reportBackfill(this.startValue, this.endValue);
                        ((ExecutorService) this.resource).shutdown();
                    }
                }
                return;
            default:
                TrackableActivity baseActivity = (TrackableActivity) this.first;
                String months = (String) this.counter;
                Dialog dialog = (Dialog) this.resource;
                WebClipboardSignIn.enqueueSignIn(baseActivity, this.retries, this.tag, months, this.startValue, this.endValue, dialog);
                return;
        }
    }

    public TaskRunner(Semaphore semaphore, String str, int i, AtomicInteger atomicInteger, Integer num, Integer num2, ExecutorService executorService) {
        this.mode = 0;
        this.first = semaphore;
        this.tag = str;
        this.retries = i;
        this.counter = atomicInteger;
        this.startValue = num;
        this.endValue = num2;
        this.resource = executorService;
    }
}
