package com.pelrenor.app.db;

/** Database work that runs on a scheduler (scheduler.EventScheduler) when asked. */
public class DbWorker {
    public Object scheduler;
    /** The work run when the worker is scheduled; null when there is none. */
    public Runnable pendingWork;
}
