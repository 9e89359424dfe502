package com.pelrenor.app.db;

import android.database.Cursor;

import java.io.IOException;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelrenor.app.models.ContactLink;

/**
 * The DAO of ContactPhoneNumberTable, which links each phone number to its unified contact
 * (contact_id) and its address book entry (address_book_id). Columns map to ContactLink as the
 * database's update adapter writes them: mId is status, address_book_id is scheduleId.
 */
public class ChooseAppItemBinding {
    public final RoomDatabase database;

    public ChooseAppItemBinding() {
        this.database = null;
    }

    public ChooseAppItemBinding(RoomDatabase database) {
        this.database = database;
    }

    // Row binding role (role 7, layout list_item_choose_app): the row, its check mark, icon and
    // name.
    public Object root;
    public Object check;
    public Object icon;
    public Object name;

    public ChooseAppItemBinding(Object root, Object check, Object icon, Object name, int role) {
        this.database = null;
        this.root = root;
        this.check = check;
        this.icon = icon;
        this.name = name;
    }

    /** The link stored for number, or null; the first row when several match. */
    public ContactLink findByNumber(String number) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ContactPhoneNumberTable WHERE number = ?", 1);
        if (number == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, number);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mId");
            int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
            int addressBookIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address_book_id");
            int contactIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contact_id");
            if (!cursor.moveToFirst()) {
                return null;
            }
            ContactLink link = new ContactLink();
            link.status = cursor.getInt(idIndex);
            link.number = cursor.isNull(numberIndex) ? null : cursor.getString(numberIndex);
            link.scheduleId = cursor.isNull(addressBookIdIndex) ? null : cursor.getLong(addressBookIdIndex);
            link.contactId = cursor.isNull(contactIdIndex) ? null : cursor.getLong(contactIdIndex);
            return link;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /** Inserts the link; an existing row with the same key is kept (INSERT OR IGNORE). */
    public void insert(ContactLink link) {
        run("INSERT OR IGNORE INTO `ContactPhoneNumberTable` (`mId`,`number`,`address_book_id`,`contact_id`) VALUES (nullif(?, 0),?,?,?)",
                link, false);
    }

    /** Rewrites the row whose mId is the link's status. */
    public void update(ContactLink link) {
        run("UPDATE OR ABORT `ContactPhoneNumberTable` SET `mId` = ?,`number` = ?,`address_book_id` = ?,`contact_id` = ? WHERE `mId` = ?",
                link, true);
    }

    private void run(String sql, ContactLink link, boolean withKey) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            SupportSQLiteStatement statement = database.compileStatement(sql);
            try {
                statement.bindLong(1, link.status);
                if (link.number == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, link.number);
                }
                if (link.scheduleId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, link.scheduleId);
                }
                if (link.contactId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, link.contactId);
                }
                if (withKey) {
                    statement.bindLong(5, link.status);
                    statement.executeUpdateDelete();
                } else {
                    statement.executeInsert();
                }
            } finally {
                try {
                    statement.close();
                } catch (IOException ignored) {
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
