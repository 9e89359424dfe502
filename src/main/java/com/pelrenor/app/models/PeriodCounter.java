/*
 * Counts events in a sliding time window to tell whether a limit has been reached. record stores
 * the current time, and isExceeded first drops stored times older than the window and then
 * compares the count left with the limit.
 */
package com.pelrenor.app.models;

import java.util.ArrayDeque;
import java.util.Queue;

public class PeriodCounter {
    private static final String TAG = "PeriodCounter";

    Queue<Long> timeQueue = new ArrayDeque<Long>();
    long periodInMillisecond;

    int limit;

    public PeriodCounter(long periodInSecond, int limit) {
        // Seconds become milliseconds to match System.currentTimeMillis.
        periodInMillisecond = periodInSecond * 1000;
        this.limit = limit;
    }

    /**
     * Example: with a period of 60 s and a limit of 3, records at 0, 10 and 20 s followed by a
     * check at 65 s drop the first entry and return false with two left.
     */
    public boolean isExceeded() {
        if (timeQueue == null) {
            return true;
        }
        while (true) {
            if ((timeQueue.peek() == null)) {
                break;
            }
            long first = timeQueue.element();
            if ((first + periodInMillisecond) < System.currentTimeMillis()) {
                timeQueue.poll();
                continue;
            } else {
                break;
            }
        }
        if (timeQueue.size() >= limit) {
            return true;
        } else {
            return false;
        }
    }

    public void record() {
        timeQueue.offer(System.currentTimeMillis());
    }

}
