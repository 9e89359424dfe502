package com.pelrenor.app.db;

/**
 * Holds the pager a page command moves.
 */
public final class ActivityRunnable {
    public Object pager;

    public ActivityRunnable(Object pager) {
        this.pager = pager;
    }
}
