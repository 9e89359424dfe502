package com.pelrenor.app.db;

import androidx.room.RoomDatabase;

/** The DAO of ContactPhoneNumberTable: the phone numbers of the address-book contacts. */
public final class DataSubScreen {
    public final RoomDatabase __db;
    public final InboxItemDao __insertionAdapterOfContactPhoneNumber;

    public DataSubScreen(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfContactPhoneNumber = new InboxItemDao(database, 12);
    }

    /** Stores a contact's number; a number already stored for the same address-book entry is kept. */
    public void insert(Object contactPhoneNumber) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfContactPhoneNumber.insert(contactPhoneNumber);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
