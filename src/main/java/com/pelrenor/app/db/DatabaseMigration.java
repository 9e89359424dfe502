/*
 * Applies one fixed set of schema changes to an SQLite database when Room upgrades it. Each
 * instance carries a step number, and migrate switches on it to run that step's SQL, either
 * directly through execSQL or four statements at a time through writeStrings. The start and end
 * versions given to the constructor go only to the Migration base class, so which SQL runs depends
 * on step alone. Steps add columns, create tables and indexes, copy rows between tables and
 * rebuild tables, while steps 12 and 16 drop tables without copying their rows. Statements in a
 * step run in sequence, and an exception from any of them stops the rest of that step.
 */
package com.pelrenor.app.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DatabaseMigration extends Migration {
    /**
     * Picks the branch in migrate: 0 to 25 each have a case, 13 and 14 do nothing, and every other
     * value, negative or above 25, falls through to default.
     */
    public final int step;

    /**
     * Room matches a migration to an upgrade by startId and finishId, and step is stored beside
     * them with no check. For example, new DatabaseMigration(3, 4, 17) runs step 17's SQL for the
     * 3 to 4 upgrade.
     */
    public DatabaseMigration(int startId, int finishId, int i) {
        super(startId, finishId);
        this.step = i;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase connection) {
        switch (this.step) {
            case 0:
                // Added columns fill existing rows with their DEFAULT. SQLite rejects ADD COLUMN
                // with NOT NULL unless a non-null default is given, which is why server_id carries
                // DEFAULT 0 and the nullable text columns can use ''.
                writeStrings(connection,
                    "ALTER TABLE `PhoneCallRecords` ADD COLUMN `call_sid` TEXT DEFAULT ''",
                    "ALTER TABLE `PhoneCallRecords` ADD COLUMN `status` TEXT DEFAULT ''",
                    "ALTER TABLE `PhoneCallRecords` ADD COLUMN `user_number` TEXT DEFAULT ''",
                    "ALTER TABLE `PhoneCallRecords` ADD COLUMN `server_id` INTEGER NOT NULL DEFAULT 0");
                // The two PhoneCallRecords indexes here need call_sid and user_number, so they
                // must come after the ALTER statements above that add those columns.
                writeStrings(connection,
                    "ALTER TABLE `TextMessageRecords` ADD COLUMN `user_number` TEXT DEFAULT ''",
                    "ALTER TABLE `TextMessageRecords` ADD COLUMN `status` TEXT DEFAULT ''",
                    "CREATE INDEX IF NOT EXISTS `index_PhoneCallRecords_call_sid` ON `PhoneCallRecords` (`call_sid`)",
                    "CREATE INDEX IF NOT EXISTS `index_PhoneCallRecords_user_number` ON `PhoneCallRecords` (`user_number`)");
                // server_id, is_delivered and is_read are not added in this step, so
                // TextMessageRecords must already have them or CREATE INDEX throws and the step
                // stops here.
                writeStrings(connection,
                    "CREATE INDEX IF NOT EXISTS `index_TextMessageRecords_server_id` ON `TextMessageRecords` (`server_id`)",
                    "CREATE INDEX IF NOT EXISTS `index_TextMessageRecords_user_number` ON `TextMessageRecords` (`user_number`)",
                    "CREATE INDEX IF NOT EXISTS `index_TextMessageRecords_is_delivered` ON `TextMessageRecords` (`is_delivered`)",
                    "CREATE INDEX IF NOT EXISTS `index_TextMessageRecords_is_read` ON `TextMessageRecords` (`is_read`)");
                return;
            case 1:
                // The column has no NOT NULL, so it accepts NULL later, but existing rows read 0
                // from the default.
                connection.execSQL("ALTER TABLE `TextMessageRecords` ADD COLUMN `is_played` INTEGER DEFAULT 0");
                return;
            case 2:
                connection.execSQL("ALTER TABLE `TextMessageRecords` ADD COLUMN `is_internal` INTEGER DEFAULT 0");
                return;
            case 3:
                // Existing TeamMemberTableDao rows get 'mobile_app'. GreetingMenu uses IF NOT
                // EXISTS, so a table already present under that name keeps its old columns.
                connection.execSQL("ALTER TABLE `TeamMemberTableDao` ADD COLUMN `transfer_mode` TEXT DEFAULT 'mobile_app'");
                connection.execSQL("CREATE TABLE IF NOT EXISTS `GreetingMenu` (`menu_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `menu_name` TEXT, `menu_content` TEXT, `menu_mode` TEXT, `activation_key` TEXT, `transfer_member` TEXT, `menu_level` INTEGER NOT NULL, `parent_menu_id` INTEGER NOT NULL)");
                return;
            case 4:
                connection.execSQL("ALTER TABLE `TeamMemberTableDao` ADD COLUMN `serial_number` INTEGER NOT NULL DEFAULT 0");
                return;
            case 5:
                // The unique index on (rate_type, country_code, item_name) makes a second row with
                // the same three values fail. For example, two rows of 'sms', 'US', 'Standard'
                // conflict, while 'sms', 'CA', 'Standard' is allowed.
                writeStrings(connection,
                    "CREATE TABLE IF NOT EXISTS `InternationalRateItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rate_type` TEXT NOT NULL, `country_code` TEXT NOT NULL, `item_name` TEXT NOT NULL, `rate_in` REAL NOT NULL, `rate_out` REAL NOT NULL, `currency_unit` TEXT NOT NULL, `formatted_rate_in` TEXT, `formatted_rate_out` TEXT, `cache_time` INTEGER NOT NULL)",
                    "CREATE INDEX IF NOT EXISTS `index_InternationalRateItem_rate_type_country_code` ON `InternationalRateItem` (`rate_type`, `country_code`)",
                    "CREATE UNIQUE INDEX IF NOT EXISTS `index_InternationalRateItem_rate_type_country_code_item_name` ON `InternationalRateItem` (`rate_type`, `country_code`, `item_name`)",
                    "CREATE INDEX IF NOT EXISTS `index_InternationalRateItem_country_code` ON `InternationalRateItem` (`country_code`)");
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_InternationalRateItem_item_name` ON `InternationalRateItem` (`item_name`)");
                // NOT NULL needs the non-null default, and every existing message gets 0 in the
                // new column.
                connection.execSQL("ALTER TABLE `TextMessageRecords` ADD COLUMN `is_blocked_low_credits` INTEGER NOT NULL DEFAULT 0");
                return;
            case 6:
                // Existing rows get '' rather than NULL in source_website.
                connection.execSQL("ALTER TABLE `TextMessageRecords` ADD COLUMN `source_website` TEXT DEFAULT ''");
                return;
            case 7:
                connection.execSQL("ALTER TABLE `TextMessageRecords` ADD COLUMN `reminder_note` TEXT DEFAULT ''");
                return;
            case 8:
                // Both new tables repeat the message columns of TextMessageRecords and add their
                // own time column, so rows can be copied across in the statements below.
                writeStrings(connection,
                    "CREATE TABLE IF NOT EXISTS `ReminderMessageRecords` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_id` INTEGER NOT NULL, `message_type` TEXT, `user_number` TEXT, `phone_number` TEXT, `other_number` TEXT, `message_content` TEXT, `created_time` TEXT, `status` TEXT, `is_delivered` INTEGER NOT NULL, `is_read` INTEGER, `reminder_note` TEXT, `reminder_time_utc` TEXT)",
                    "CREATE TABLE IF NOT EXISTS `ScheduleMessageRecords` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_id` INTEGER NOT NULL, `message_type` TEXT, `user_number` TEXT, `phone_number` TEXT, `other_number` TEXT, `message_content` TEXT, `created_time` TEXT, `status` TEXT, `is_delivered` INTEGER NOT NULL, `is_read` INTEGER, `schedule_time_utc` TEXT)",
                    "CREATE INDEX IF NOT EXISTS `index_ReminderMessageRecords_other_number` ON `ReminderMessageRecords` (`other_number`)",
                    "CREATE INDEX IF NOT EXISTS `index_ReminderMessageRecords_server_id` ON `ReminderMessageRecords` (`server_id`)");
                writeStrings(connection,
                    "CREATE INDEX IF NOT EXISTS `index_ReminderMessageRecords_other_number_created_time` ON `ReminderMessageRecords` (`other_number`, `created_time`)",
                    "CREATE INDEX IF NOT EXISTS `index_ScheduleMessageRecords_other_number` ON `ScheduleMessageRecords` (`other_number`)",
                    "CREATE INDEX IF NOT EXISTS `index_ScheduleMessageRecords_server_id` ON `ScheduleMessageRecords` (`server_id`)",
                    "CREATE INDEX IF NOT EXISTS `index_ScheduleMessageRecords_other_number_created_time` ON `ScheduleMessageRecords` (`other_number`, `created_time`)");
                // Copies only rows whose content_type is exactly 'reminder', and the copies stay
                // in TextMessageRecords as well. id is left out, so AUTOINCREMENT assigns new ids.
                // reminder_time_utc gets '' because the source has no such column. The SELECT
                // needs content_type and reminder_note to exist in TextMessageRecords already.
                connection.execSQL("INSERT INTO `ReminderMessageRecords` (`server_id`, `message_type`, `user_number`, `phone_number`, `other_number`, `message_content`, `created_time`, `status`, `is_delivered`, `is_read`, `reminder_note`, `reminder_time_utc`) SELECT `server_id`, `message_type`, `user_number`, `phone_number`, `other_number`, `message_content`, `created_time`, `status`, `is_delivered`, `is_read`, `reminder_note`, '' FROM `TextMessageRecords` WHERE `content_type` = 'reminder'");
                // Same copy for rows with content_type 'schedule', which carry no reminder_note,
                // with schedule_time_utc set to ''.
                connection.execSQL("INSERT INTO `ScheduleMessageRecords` (`server_id`, `message_type`, `user_number`, `phone_number`, `other_number`, `message_content`, `created_time`, `status`, `is_delivered`, `is_read`, `schedule_time_utc`) SELECT `server_id`, `message_type`, `user_number`, `phone_number`, `other_number`, `message_content`, `created_time`, `status`, `is_delivered`, `is_read`, '' FROM `TextMessageRecords` WHERE `content_type` = 'schedule'");
                return;
            case 9:
                // message_sid is the TEXT primary key, so a second message with the same sid is
                // rejected. history_type falls back to 'sms' when an insert leaves it out.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `VerifyCodeChannelMessages` (`message_sid` TEXT NOT NULL, `channel_phone_number` TEXT NOT NULL, `app_slug` TEXT NOT NULL, `from_number` TEXT NOT NULL, `message_content` TEXT NOT NULL, `received_at` TEXT, `received_at_epoch_millis` INTEGER, `history_type` TEXT NOT NULL DEFAULT 'sms', PRIMARY KEY(`message_sid`))");
                // The index columns go from left to right, so a query can use it only when it
                // filters on channel_phone_number first.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_VerifyCodeChannelMessages_channel_phone_number_app_slug_received_at_epoch_millis_message_sid` ON `VerifyCodeChannelMessages` (`channel_phone_number`, `app_slug`, `received_at_epoch_millis`, `message_sid`)");
                return;
            case 10:
                writeStrings(connection,
                    "CREATE TABLE IF NOT EXISTS `ScheduleTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `number` TEXT, `weekday` TEXT, `start_time` TEXT, `end_time` TEXT)",
                    "CREATE INDEX IF NOT EXISTS `index_ScheduleTable_name` ON `ScheduleTable` (`name`)",
                    "CREATE INDEX IF NOT EXISTS `index_ScheduleTable_number` ON `ScheduleTable` (`number`)",
                    "CREATE INDEX IF NOT EXISTS `index_ScheduleTable_weekday` ON `ScheduleTable` (`weekday`)");
                return;
            case 11:
                // other_number is the primary key, so the table holds at most one streak row per
                // number.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `ChatStreaks` (`other_number` TEXT NOT NULL, `status` TEXT NOT NULL, `days` INTEGER NOT NULL, `restore_days_left` INTEGER NOT NULL, `qualified_today` INTEGER NOT NULL, PRIMARY KEY(`other_number`))");
                return;
            case 12:
                // DROP TABLE without IF EXISTS needs ContactTable to exist, or execSQL throws
                // before anything is recreated. All contact rows are discarded, and the new table
                // keys on a nullable mId.
                writeStrings(connection,
                    "DROP TABLE `ContactTable`",
                    "CREATE TABLE IF NOT EXISTS `ContactTable` (`mId` INTEGER, `name` TEXT, `affiliate` TEXT, `email` TEXT, `lookup_key` TEXT, `phone_numbers` TEXT, `blocked` INTEGER NOT NULL, `starred` INTEGER NOT NULL, `profile_url` TEXT, PRIMARY KEY(`mId`))",
                    "CREATE INDEX IF NOT EXISTS `index_ContactTable_starred` ON `ContactTable` (`starred`)",
                    "CREATE INDEX IF NOT EXISTS `index_ContactTable_blocked` ON `ContactTable` (`blocked`)");
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ContactTable_name` ON `ContactTable` (`name`)");
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ContactTable_phone_numbers` ON `ContactTable` (`phone_numbers`)");
                return;
            // Steps 13 and 14 run no SQL but still count as a migration for their version range.
            case 13:
            case 14:
                return;
            case 15:
                // Existing messages get '' in each of the three file columns, which are added in
                // the order thumbnail, full URL, mime type.
                connection.execSQL("ALTER TABLE `TextMessageRecords` ADD COLUMN `file_thumbnail_url` TEXT DEFAULT ''");
                connection.execSQL("ALTER TABLE `TextMessageRecords` ADD COLUMN `file_full_url` TEXT DEFAULT ''");
                connection.execSQL("ALTER TABLE `TextMessageRecords` ADD COLUMN `file_mime_type` TEXT DEFAULT ''");
                return;
            case 16:
                // The five drops here and in the next call have no IF EXISTS, so each table must
                // exist or the step throws partway through. Every row in them is lost, because
                // nothing is copied before the drop.
                writeStrings(connection,
                    "DROP TABLE `ContactTable`",
                    "DROP TABLE `InboxItems`",
                    "DROP TABLE `TeamMemberTable`",
                    "DROP TABLE `ScheduleTable`");
                writeStrings(connection,
                    "DROP TABLE `ContactPhoneNumberTable`",
                    "CREATE TABLE IF NOT EXISTS `ContactTable` (`contact_id` INTEGER PRIMARY KEY AUTOINCREMENT, `address_book_id` INTEGER, `name` TEXT, `affiliate` TEXT, `email` TEXT, `lookup_key` TEXT, `phone_numbers` TEXT, `profile_url` TEXT, `blocked` INTEGER NOT NULL, `starred` INTEGER NOT NULL)",
                    "CREATE TABLE IF NOT EXISTS `InboxItems` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contact_id` INTEGER, `other_number` TEXT, `updated_time` TEXT, `last_action` TEXT, `last_message` TEXT, `activities_json` TEXT, `phone_call_records` TEXT, `text_message_records` TEXT)",
                    "CREATE TABLE IF NOT EXISTS `TeamMemberTableDao` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `number` TEXT, `state` TEXT, `color` TEXT, `contact_id` INTEGER)");
                // The tables are recreated before their indexes in the calls that follow, since
                // CREATE INDEX needs its table.
                writeStrings(connection,
                    "CREATE TABLE IF NOT EXISTS `ScheduleTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contact_id` INTEGER, `number` TEXT, `weekday` TEXT, `start_time` TEXT, `end_time` TEXT)",
                    "CREATE TABLE IF NOT EXISTS `ContactPhoneNumberTable` (`mId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `number` TEXT, `address_book_id` INTEGER, `contact_id` INTEGER)",
                    "CREATE INDEX IF NOT EXISTS `index_ContactTable_starred` ON `ContactTable` (`starred`)",
                    "CREATE INDEX IF NOT EXISTS `index_ContactTable_blocked` ON `ContactTable` (`blocked`)");
                // The unique index on InboxItems.other_number allows at most one inbox row per
                // number, so inserting a second row for the same number fails.
                writeStrings(connection,
                    "CREATE INDEX IF NOT EXISTS `index_ContactTable_name` ON `ContactTable` (`name`)",
                    "CREATE INDEX IF NOT EXISTS `index_ContactTable_phone_numbers` ON `ContactTable` (`phone_numbers`)",
                    "CREATE INDEX IF NOT EXISTS `index_ContactTable_address_book_id` ON `ContactTable` (`address_book_id`)",
                    "CREATE UNIQUE INDEX IF NOT EXISTS `index_InboxItems_other_number` ON `InboxItems` (`other_number`)");
                writeStrings(connection,
                    "CREATE INDEX IF NOT EXISTS `index_InboxItems_updated_time` ON `InboxItems` (`updated_time`)",
                    "CREATE INDEX IF NOT EXISTS `index_TeamMemberTableDao_number` ON `TeamMemberTableDao` (`number`)",
                    "CREATE INDEX IF NOT EXISTS `index_TeamMemberTableDao_contact_id` ON `TeamMemberTableDao` (`contact_id`)",
                    "CREATE INDEX IF NOT EXISTS `index_TeamMemberTableDao_state` ON `TeamMemberTableDao` (`state`)");
                writeStrings(connection,
                    "CREATE INDEX IF NOT EXISTS `index_ScheduleTable_number` ON `ScheduleTable` (`number`)",
                    "CREATE INDEX IF NOT EXISTS `index_ScheduleTable_weekday` ON `ScheduleTable` (`weekday`)",
                    "CREATE INDEX IF NOT EXISTS `index_ScheduleTable_start_time` ON `ScheduleTable` (`start_time`)",
                    "CREATE INDEX IF NOT EXISTS `index_ScheduleTable_end_time` ON `ScheduleTable` (`end_time`)");
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ScheduleTable_contact_id` ON `ScheduleTable` (`contact_id`)");
                // Uniqueness is on the pair: the same number under two address_book_id values is
                // allowed, but the same number and address_book_id twice is rejected.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ContactPhoneNumberTable_number_address_book_id` ON `ContactPhoneNumberTable` (`number`, `address_book_id`)");
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ContactPhoneNumberTable_contact_id` ON `ContactPhoneNumberTable` (`contact_id`)");
                return;
            case 17:
                // With DEFAULT 1, every call and message that exists before this step reads as
                // already read.
                connection.execSQL("ALTER TABLE `PhoneCallRecords` ADD COLUMN `is_read` INTEGER DEFAULT 1");
                connection.execSQL("ALTER TABLE `TextMessageRecords` ADD COLUMN `is_read` INTEGER DEFAULT 1");
                // Existing messages get content_type ''. Step 8 later copies only rows set to
                // 'reminder' or 'schedule', so these rows are never matched.
                connection.execSQL("ALTER TABLE `TextMessageRecords` ADD COLUMN `content_type` TEXT DEFAULT ''");
                return;
            case 18:
                // SQLite cannot drop columns through ALTER TABLE in general, so both tables are
                // rebuilt: copy, drop, rename. SELECT * copies by position, so the call backup
                // table must list columns in the same order and number as the table it copies.
                // The text copy names its columns: step 15 added the file columns as thumbnail,
                // full URL, mime type, while the rebuilt table keeps mime type first.
                writeStrings(connection,
                    "CREATE TABLE IF NOT EXISTS `PhoneCallRecordsBackUp` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `call_type` TEXT, `phone_number` TEXT, `other_number` TEXT, `start_time` TEXT, `end_time` TEXT, `is_read` INTEGER)",
                    "CREATE TABLE IF NOT EXISTS `TextMessageRecordsBackUp` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_id` INTEGER NOT NULL, `message_type` TEXT, `phone_number` TEXT, `other_number` TEXT, `message_content` TEXT, `created_time` TEXT, `is_delivered` INTEGER NOT NULL, `file_mime_type` TEXT, `file_thumbnail_url` TEXT, `file_full_url` TEXT, `is_read` INTEGER, `content_type` TEXT)",
                    "INSERT INTO PhoneCallRecordsBackUp SELECT * FROM PhoneCallRecords",
                    "INSERT INTO TextMessageRecordsBackUp (`id`, `server_id`, `message_type`, `phone_number`, `other_number`, `message_content`, `created_time`, `is_delivered`, `file_mime_type`, `file_thumbnail_url`, `file_full_url`, `is_read`, `content_type`) SELECT `id`, `server_id`, `message_type`, `phone_number`, `other_number`, `message_content`, `created_time`, `is_delivered`, `file_mime_type`, `file_thumbnail_url`, `file_full_url`, `is_read`, `content_type` FROM TextMessageRecords");
                // Each drop must come before the matching rename, because the old name stays taken
                // until its table is gone.
                writeStrings(connection,
                    "DROP TABLE PhoneCallRecords",
                    "DROP TABLE TextMessageRecords",
                    "ALTER TABLE PhoneCallRecordsBackUp RENAME TO PhoneCallRecords",
                    "ALTER TABLE TextMessageRecordsBackUp RENAME TO TextMessageRecords");
                // Dropping the old tables also dropped their indexes, and the renamed backups have
                // none, so every index is created again here.
                writeStrings(connection,
                    "CREATE INDEX IF NOT EXISTS `index_PhoneCallRecords_call_type` ON `PhoneCallRecords` (`call_type`)",
                    "CREATE INDEX IF NOT EXISTS `index_PhoneCallRecords_other_number` ON `PhoneCallRecords` (`other_number`)",
                    "CREATE INDEX IF NOT EXISTS `index_PhoneCallRecords_start_time` ON `PhoneCallRecords` (`start_time`)",
                    "CREATE INDEX IF NOT EXISTS `index_TextMessageRecords_message_type` ON `TextMessageRecords` (`message_type`)");
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_TextMessageRecords_other_number` ON `TextMessageRecords` (`other_number`)");
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_TextMessageRecords_created_time` ON `TextMessageRecords` (`created_time`)");
                return;
            case 19:
                // Every existing contact gets contact_type 'NORMAL'.
                connection.execSQL("ALTER TABLE `ContactTable` ADD COLUMN `contact_type` TEXT DEFAULT 'NORMAL'");
                return;
            case 20:
                // alarm_id is copied as system_id before alarmInfo is dropped, and the reverse
                // order would lose the ids. INSERT OR IGNORE skips any worktag row that would
                // break a constraint instead of failing the step, and each copied tag is the
                // workspec row's worker_class_name.
                writeStrings(connection,
                    "CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )",
                    "INSERT INTO SystemIdInfo(work_spec_id, system_id) SELECT work_spec_id, alarm_id AS system_id FROM alarmInfo",
                    "DROP TABLE IF EXISTS alarmInfo",
                    "INSERT OR IGNORE INTO worktag(tag, work_spec_id) SELECT worker_class_name AS tag, id AS work_spec_id FROM workspec");
                return;
            case 21:
                // Only periodic rows with state outside 2, 3 and 5 change. For example, state 0
                // with schedule_requested_at -1 and interval_duration 900000 becomes 0, while the
                // same row in state 2 keeps -1.
                connection.execSQL("UPDATE workspec SET schedule_requested_at=0 WHERE state NOT IN (2, 3, 5) AND schedule_requested_at=-1 AND interval_duration<>0");
                return;
            case 22:
                // Both columns are NOT NULL, so they need the -1 default, and every existing
                // workspec row reads -1.
                connection.execSQL("ALTER TABLE workspec ADD COLUMN `trigger_content_update_delay` INTEGER NOT NULL DEFAULT -1");
                connection.execSQL("ALTER TABLE workspec ADD COLUMN `trigger_max_content_delay` INTEGER NOT NULL DEFAULT -1");
                return;
            case 23:
                // Cascading keys delete or re-key a progress row along with its WorkSpec id,
                // provided SQLite enforces foreign keys on this connection.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                return;
            case 24:
                // SQLite table names are case-insensitive, so `workspec` here names the same table
                // as `WorkSpec` in the foreign keys above.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `workspec` (`period_start_time`)");
                return;
            case 25:
                // NOT NULL DEFAULT 0 gives every existing workspec row 0 in run_in_foreground.
                connection.execSQL("ALTER TABLE workspec ADD COLUMN `run_in_foreground` INTEGER NOT NULL DEFAULT 0");
                return;
            default:
                // Reached by any step not listed, for example 26 or -1. Running it on a workspec
                // table that already has out_of_quota_policy throws a duplicate column error.
                connection.execSQL("ALTER TABLE workspec ADD COLUMN `out_of_quota_policy` INTEGER NOT NULL DEFAULT 0");
                return;
        }
    }

    /** Runs four statements in order. */
    private static void writeStrings(SupportSQLiteDatabase connection, String first, String second, String third, String fourth) {
        // Each statement runs only after the previous one returns. If one throws, the rest are
        // skipped and the exception reaches migrate's caller.
        connection.execSQL(first);
        connection.execSQL(second);
        connection.execSQL(third);
        connection.execSQL(fourth);
    }

    private final void applyLegacyChanges(SupportSQLiteDatabase connection) {
    }

    private final void applyPendingChanges(SupportSQLiteDatabase connection) {
    }
}
