package com.pelrenor.app.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelrenor.app.models.InboxItem;
import com.pelrenor.app.models.StreakInfo;

/**
 * Insert adapter shared by the app's tables; {@code kind} selects the table and entity class:
 * 0 chat streaks, 1 and 2 contacts (1 skips a contact whose id is already stored, 2 replaces it), 3 greeting
 * menus, 4 inbox items, 6 call records, 7 reminders, 8 scheduled messages, 9 schedules,
 * 10 team members, 12 contact phone numbers, any other kind (11) text messages.
 * An insert lists the same columns in the same order as the matching update statement of
 * EntityUpdateAdapter, so the entity is bound by that adapter's binding (without its trailing
 * WHERE key).
 */
public final class InboxItemDao extends EntityInsertionAdapter {
    public final int kind;
    /** The DAO that owns this adapter, when it passed itself (inbox items, schedules). */
    public final Object owner;
    private final EntityUpdateAdapter binder;

    public InboxItemDao(RoomDatabase database, int kind) {
        this(null, database, kind);
    }

    public InboxItemDao(Object owner, RoomDatabase database, int kind) {
        super(database);
        this.owner = owner;
        this.kind = kind;
        this.binder = new EntityUpdateAdapter(database, updateKind(kind));
    }

    /** The EntityUpdateAdapter entity type with the same columns; -1 for inbox items. */
    private static int updateKind(int kind) {
        switch (kind) {
            case 0:
            case 4:
                return -1;
            case 1:
            case 2:
                return 1;
            case 3:
                return 2;
            case 6:
                return 3;
            case 7:
                return 4;
            case 8:
                return 5;
            case 9:
                return 6;
            case 10:
                return 7;
            case 12:
                return 0;
            default:
                return 8;
        }
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                // One row per other number: saving a streak again replaces it.
                return "INSERT OR REPLACE INTO `ChatStreaks` (`other_number`,`status`,`days`,`restore_days_left`,`qualified_today`) VALUES (?,?,?,?,?)";
            case 1:
                return "INSERT OR IGNORE INTO `ContactTable` (`contact_id`,`address_book_id`,`name`,`affiliate`,`email`,`lookup_key`,`phone_numbers`,`profile_url`,`blocked`,`starred`,`contact_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            case 2:
                return "INSERT OR REPLACE INTO `ContactTable` (`contact_id`,`address_book_id`,`name`,`affiliate`,`email`,`lookup_key`,`phone_numbers`,`profile_url`,`blocked`,`starred`,`contact_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            case 3:
                return "INSERT OR REPLACE INTO `GreetingMenu` (`menu_id`,`menu_name`,`menu_content`,`menu_mode`,`activation_key`,`transfer_member`,`menu_level`,`parent_menu_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            case 4:
                // other_number is unique, so saving a thread again replaces its row.
                return "INSERT OR REPLACE INTO `InboxItems` (`id`,`contact_id`,`other_number`,`updated_time`,`last_action`,`last_message`,`activities_json`,`phone_call_records`,`text_message_records`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            case 6:
                return "INSERT OR REPLACE INTO `PhoneCallRecords` (`id`,`server_id`,`call_sid`,`call_type`,`status`,`user_number`,`phone_number`,`other_number`,`start_time`,`end_time`,`is_read`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            case 7:
                return "INSERT OR REPLACE INTO `ReminderMessageRecords` (`id`,`server_id`,`message_type`,`user_number`,`phone_number`,`other_number`,`message_content`,`created_time`,`status`,`is_delivered`,`is_read`,`reminder_note`,`reminder_time_utc`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            case 8:
                return "INSERT OR REPLACE INTO `ScheduleMessageRecords` (`id`,`server_id`,`message_type`,`user_number`,`phone_number`,`other_number`,`message_content`,`created_time`,`status`,`is_delivered`,`is_read`,`schedule_time_utc`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            case 9:
                return "INSERT OR REPLACE INTO `ScheduleTable` (`id`,`contact_id`,`number`,`weekday`,`start_time`,`end_time`) VALUES (nullif(?, 0),?,?,?,?,?)";
            case 10:
                return "INSERT OR REPLACE INTO `TeamMemberTableDao` (`id`,`number`,`state`,`color`,`contact_id`,`transfer_mode`,`serial_number`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            case 12:
                return "INSERT OR IGNORE INTO `ContactPhoneNumberTable` (`mId`,`number`,`address_book_id`,`contact_id`) VALUES (nullif(?, 0),?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `TextMessageRecords` (`id`,`server_id`,`message_type`,`user_number`,`phone_number`,`other_number`,`message_content`,`created_time`,`status`,`is_delivered`,`is_blocked_low_credits`,`file_mime_type`,`file_thumbnail_url`,`file_full_url`,`is_read`,`is_played`,`is_internal`,`source_website`,`reminder_note`,`content_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    /**
     * Binds the entity's columns from index 1. An id of 0 (an entity never stored) becomes NULL
     * through nullif, so SQLite assigns the next id.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        if (kind == 0) {
            StreakInfo streak = (StreakInfo) entity;
            bindText(statement, 1, streak.text);
            // The status is stored by its constant name, which the reader turns back with valueOf.
            bindText(statement, 2, streak.state == null ? null : streak.state.name());
            statement.bindLong(3, streak.streakDays);
            statement.bindLong(4, streak.restoreDaysLeft);
            statement.bindLong(5, streak.chattedToday ? 1 : 0);
            return;
        }
        if (kind == 4) {
            InboxItem item = (InboxItem) entity;
            statement.bindLong(1, item.rowId);
            if (item.lastActivity == null) {
                statement.bindNull(2);
            } else {
                statement.bindLong(2, item.lastActivity);
            }
            bindText(statement, 3, item.otherNumber);
            bindText(statement, 4, item.latestTime);
            bindText(statement, 5, item.lastType);
            bindText(statement, 6, item.preview);
            // The activity lists are rebuilt on every read, so their columns stay empty.
            statement.bindString(7, "");
            statement.bindString(8, "");
            statement.bindString(9, "");
            return;
        }
        // The update binding ends with the key again, for its WHERE clause; that last index is
        // not part of the insert and is dropped.
        binder.bind(new KeyDroppingStatement(statement, columnCount()), entity);
    }

    private int columnCount() {
        String sql = createQuery();
        int count = 0;
        for (int i = 0; i < sql.length(); i++) {
            if (sql.charAt(i) == '?') {
                count++;
            }
        }
        return count;
    }

    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /** Passes binds up to the insert's column count to the real statement and drops the rest. */
    private static final class KeyDroppingStatement implements SupportSQLiteStatement {
        private final SupportSQLiteStatement target;
        private final int columns;

        KeyDroppingStatement(SupportSQLiteStatement target, int columns) {
            this.target = target;
            this.columns = columns;
        }

        @Override
        public void bindNull(int index) {
            if (index <= columns) target.bindNull(index);
        }

        @Override
        public void bindLong(int index, long value) {
            if (index <= columns) target.bindLong(index, value);
        }

        @Override
        public void bindDouble(int index, double value) {
            if (index <= columns) target.bindDouble(index, value);
        }

        @Override
        public void bindString(int index, String value) {
            if (index <= columns) target.bindString(index, value);
        }

        @Override
        public void bindBlob(int index, byte[] value) {
            if (index <= columns) target.bindBlob(index, value);
        }

        @Override
        public void clearBindings() {
            target.clearBindings();
        }

        @Override
        public void execute() {
            target.execute();
        }

        @Override
        public int executeUpdateDelete() {
            return target.executeUpdateDelete();
        }

        @Override
        public long executeInsert() {
            return target.executeInsert();
        }

        @Override
        public long simpleQueryForLong() {
            return target.simpleQueryForLong();
        }

        @Override
        public String simpleQueryForString() {
            return target.simpleQueryForString();
        }

        @Override
        public void close() throws java.io.IOException {
            target.close();
        }
    }
}
