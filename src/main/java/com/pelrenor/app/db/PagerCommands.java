package com.pelrenor.app.db;

/** Commands for a pager; pager is the view they move. */
public final class PagerCommands {
    public final Object pager;

    public PagerCommands(Object pager) {
        this.pager = pager;
    }
}
