package com.pelrenor.app.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Schema steps of the app database, run on a real SQLite database. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseMigrationTest {
    private SupportSQLiteOpenHelper helper;
    private SupportSQLiteDatabase db;

    @Before
    public void open() {
        helper = new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration
                .builder(RuntimeEnvironment.getApplication()).name(null)
                .callback(new SupportSQLiteOpenHelper.Callback(1) {
                    @Override
                    public void onCreate(SupportSQLiteDatabase database) {
                    }

                    @Override
                    public void onUpgrade(SupportSQLiteDatabase database, int from, int to) {
                    }
                }).build());
        db = helper.getWritableDatabase();
        // TextMessageRecords as version 18 has it.
        db.execSQL("CREATE TABLE `TextMessageRecords` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_id` INTEGER NOT NULL, `message_type` TEXT, `phone_number` TEXT, `other_number` TEXT, `message_content` TEXT, `created_time` TEXT, `is_delivered` INTEGER NOT NULL, `is_read` INTEGER, `content_type` TEXT, `user_number` TEXT DEFAULT '', `status` TEXT DEFAULT '', `reminder_note` TEXT DEFAULT '')");
    }

    @After
    public void close() {
        helper.close();
    }

    private long count(String sql) {
        try (Cursor cursor = db.query(sql)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    @Test
    public void version19CopiesRemindersAndScheduledMessagesOutOfTheTextTable() {
        db.execSQL("INSERT INTO TextMessageRecords (server_id, other_number, message_content, is_delivered, content_type, reminder_note) VALUES (1, '+1555', 'call back', 1, 'reminder', 'note'), (2, '+1555', 'later', 0, 'schedule', ''), (3, '+1555', 'hi', 1, 'sms', ''), (4, '+1555', 'x', 1, NULL, '')");

        new DatabaseMigration(18, 19, 8).migrate(db); // AppDatabase.MIGRATION_18_19

        try (Cursor cursor = db.query("SELECT server_id, message_content, reminder_note, reminder_time_utc FROM ReminderMessageRecords")) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(0));
            assertEquals("call back", cursor.getString(1));
            assertEquals("note", cursor.getString(2));
            assertEquals("", cursor.getString(3));
        }
        assertEquals(1, count("SELECT COUNT(*) FROM ScheduleMessageRecords WHERE server_id = 2 AND schedule_time_utc = ''"));
        // The copied rows stay in the text table.
        assertEquals(4, count("SELECT COUNT(*) FROM TextMessageRecords"));
    }

    @Test
    public void markReadStatementLeavesUndeliveredAndNullReadRowsAlone() {
        new DatabaseMigration(18, 19, 8).migrate(db); // AppDatabase.MIGRATION_18_19
        db.execSQL("INSERT INTO ReminderMessageRecords (server_id, other_number, status, is_delivered, is_read) VALUES (1, '+1555', 'delivered', 1, 0), (2, '+1555', 'queued', 0, 0), (3, '+1555', 'failed', 0, 0), (4, '+1555', 'delivered', 1, NULL), (5, '+1666', 'delivered', 1, 0)");

        androidx.sqlite.db.SupportSQLiteStatement statement = db.compileStatement(new MessageDataStatement(null, 11).createQuery());
        statement.bindString(1, "+1555");
        assertEquals(2, statement.executeUpdateDelete());

        assertEquals(2, count("SELECT COUNT(*) FROM ReminderMessageRecords WHERE is_read = 1"));
        assertEquals(1, count("SELECT COUNT(*) FROM ReminderMessageRecords WHERE is_read IS NULL"));
    }

    @Test
    public void version9KeepsEachFileColumnOfAStoredText() {
        // TextMessageRecords and PhoneCallRecords as version 5 has them.
        db.execSQL("DROP TABLE `TextMessageRecords`");
        db.execSQL("CREATE TABLE `TextMessageRecords` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_id` INTEGER NOT NULL, `message_type` TEXT, `phone_number` TEXT, `other_number` TEXT, `message_content` TEXT, `created_time` TEXT, `is_delivered` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE `PhoneCallRecords` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `call_type` TEXT, `phone_number` TEXT, `other_number` TEXT, `start_time` TEXT, `end_time` TEXT)");
        new DatabaseMigration(5, 6, 15).migrate(db); // AppDatabase.MIGRATION_5_6
        db.execSQL("INSERT INTO TextMessageRecords (server_id, other_number, message_content, is_delivered, file_mime_type, file_thumbnail_url, file_full_url) VALUES (1, '+1555', 'photo', 1, 'image/png', 'https://files/thumb.png', 'https://files/full.png')");
        new DatabaseMigration(7, 8, 17).migrate(db); // AppDatabase.MIGRATION_7_8

        new DatabaseMigration(8, 9, 18).migrate(db); // AppDatabase.MIGRATION_8_9

        try (Cursor cursor = db.query("SELECT file_mime_type, file_thumbnail_url, file_full_url, message_content FROM TextMessageRecords")) {
            cursor.moveToFirst();
            assertEquals("image/png", cursor.getString(0));
            assertEquals("https://files/thumb.png", cursor.getString(1));
            assertEquals("https://files/full.png", cursor.getString(2));
            assertEquals("photo", cursor.getString(3));
        }
    }

    @Test
    public void version21AddsChannelMessagesAndOneStreakPerNumber() {
        new DatabaseMigration(19, 20, 9).migrate(db); // AppDatabase.MIGRATION_19_20
        new DatabaseMigration(20, 21, 11).migrate(db); // AppDatabase.MIGRATION_20_21

        db.execSQL("INSERT INTO VerifyCodeChannelMessages (message_sid, channel_phone_number, app_slug, from_number, message_content) VALUES ('SM1', '+1555', 'bank', '+1777', 'code 1234')");
        try (Cursor cursor = db.query("SELECT history_type FROM VerifyCodeChannelMessages")) {
            cursor.moveToFirst();
            assertEquals("sms", cursor.getString(0));
        }
        db.execSQL("INSERT INTO ChatStreaks VALUES ('+1555', 'active', 3, 0, 1)");
        db.execSQL("INSERT OR REPLACE INTO ChatStreaks VALUES ('+1555', 'active', 4, 0, 1)");
        assertEquals(1, count("SELECT COUNT(*) FROM ChatStreaks"));
        assertEquals(4, count("SELECT days FROM ChatStreaks"));
    }
}
