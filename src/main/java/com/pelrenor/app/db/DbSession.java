package com.pelrenor.app.db;

import android.database.sqlite.SQLiteDatabase;

/** An open database a query runs against. */
public class DbSession {
    public final SQLiteDatabase database;

    public DbSession(SQLiteDatabase database) {
        this.database = database;
    }
}
