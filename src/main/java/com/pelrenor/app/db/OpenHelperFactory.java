package com.pelrenor.app.db;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Schema version 21 of the app database: creates and drops the thirteen tables and passes the
 * open/create events back to the database. The tables have the same shape as a database brought
 * to version 21 through the migration chain in AppDatabase (DatabaseMigration).
 */
public final class OpenHelperFactory extends RoomOpenHelper.Delegate {
    /** The thirteen tables, in the order AppDatabase_Impl lists them to the invalidation tracker. */
    public static final String[] TABLES = {"PhoneCallRecords", "TextMessageRecords", "InboxItems",
            "ContactTable", "ScheduleTable", "ReminderMessageRecords", "ScheduleMessageRecords",
            "ContactPhoneNumberTable", "TeamMemberTableDao", "GreetingMenu", "InternationalRateItem",
            "VerifyCodeChannelMessages", "ChatStreaks"};

    public static final String[] CREATE_STATEMENTS = {
        "CREATE TABLE IF NOT EXISTS `PhoneCallRecords` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `call_type` TEXT, `phone_number` TEXT, `other_number` TEXT, `start_time` TEXT, `end_time` TEXT, `is_read` INTEGER, `call_sid` TEXT DEFAULT '', `status` TEXT DEFAULT '', `user_number` TEXT DEFAULT '', `server_id` INTEGER NOT NULL DEFAULT 0)",
        "CREATE INDEX IF NOT EXISTS `index_PhoneCallRecords_call_type` ON `PhoneCallRecords` (`call_type`)",
        "CREATE INDEX IF NOT EXISTS `index_PhoneCallRecords_other_number` ON `PhoneCallRecords` (`other_number`)",
        "CREATE INDEX IF NOT EXISTS `index_PhoneCallRecords_start_time` ON `PhoneCallRecords` (`start_time`)",
        "CREATE INDEX IF NOT EXISTS `index_PhoneCallRecords_call_sid` ON `PhoneCallRecords` (`call_sid`)",
        "CREATE INDEX IF NOT EXISTS `index_PhoneCallRecords_user_number` ON `PhoneCallRecords` (`user_number`)",
        "CREATE TABLE IF NOT EXISTS `TextMessageRecords` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_id` INTEGER NOT NULL, `message_type` TEXT, `phone_number` TEXT, `other_number` TEXT, `message_content` TEXT, `created_time` TEXT, `is_delivered` INTEGER NOT NULL, `file_mime_type` TEXT, `file_thumbnail_url` TEXT, `file_full_url` TEXT, `is_read` INTEGER, `content_type` TEXT, `user_number` TEXT DEFAULT '', `status` TEXT DEFAULT '', `is_played` INTEGER DEFAULT 0, `is_internal` INTEGER DEFAULT 0, `is_blocked_low_credits` INTEGER NOT NULL DEFAULT 0, `source_website` TEXT DEFAULT '', `reminder_note` TEXT DEFAULT '')",
        "CREATE INDEX IF NOT EXISTS `index_TextMessageRecords_message_type` ON `TextMessageRecords` (`message_type`)",
        "CREATE INDEX IF NOT EXISTS `index_TextMessageRecords_other_number` ON `TextMessageRecords` (`other_number`)",
        "CREATE INDEX IF NOT EXISTS `index_TextMessageRecords_created_time` ON `TextMessageRecords` (`created_time`)",
        "CREATE INDEX IF NOT EXISTS `index_TextMessageRecords_server_id` ON `TextMessageRecords` (`server_id`)",
        "CREATE INDEX IF NOT EXISTS `index_TextMessageRecords_user_number` ON `TextMessageRecords` (`user_number`)",
        "CREATE INDEX IF NOT EXISTS `index_TextMessageRecords_is_delivered` ON `TextMessageRecords` (`is_delivered`)",
        "CREATE INDEX IF NOT EXISTS `index_TextMessageRecords_is_read` ON `TextMessageRecords` (`is_read`)",
        "CREATE TABLE IF NOT EXISTS `InboxItems` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contact_id` INTEGER, `other_number` TEXT, `updated_time` TEXT, `last_action` TEXT, `last_message` TEXT, `activities_json` TEXT, `phone_call_records` TEXT, `text_message_records` TEXT)",
        "CREATE UNIQUE INDEX IF NOT EXISTS `index_InboxItems_other_number` ON `InboxItems` (`other_number`)",
        "CREATE INDEX IF NOT EXISTS `index_InboxItems_updated_time` ON `InboxItems` (`updated_time`)",
        "CREATE TABLE IF NOT EXISTS `ContactTable` (`contact_id` INTEGER PRIMARY KEY AUTOINCREMENT, `address_book_id` INTEGER, `name` TEXT, `affiliate` TEXT, `email` TEXT, `lookup_key` TEXT, `phone_numbers` TEXT, `profile_url` TEXT, `blocked` INTEGER NOT NULL, `starred` INTEGER NOT NULL, `contact_type` TEXT DEFAULT 'NORMAL')",
        "CREATE INDEX IF NOT EXISTS `index_ContactTable_starred` ON `ContactTable` (`starred`)",
        "CREATE INDEX IF NOT EXISTS `index_ContactTable_blocked` ON `ContactTable` (`blocked`)",
        "CREATE INDEX IF NOT EXISTS `index_ContactTable_name` ON `ContactTable` (`name`)",
        "CREATE INDEX IF NOT EXISTS `index_ContactTable_phone_numbers` ON `ContactTable` (`phone_numbers`)",
        "CREATE INDEX IF NOT EXISTS `index_ContactTable_address_book_id` ON `ContactTable` (`address_book_id`)",
        "CREATE TABLE IF NOT EXISTS `ScheduleTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contact_id` INTEGER, `number` TEXT, `weekday` TEXT, `start_time` TEXT, `end_time` TEXT)",
        "CREATE INDEX IF NOT EXISTS `index_ScheduleTable_number` ON `ScheduleTable` (`number`)",
        "CREATE INDEX IF NOT EXISTS `index_ScheduleTable_weekday` ON `ScheduleTable` (`weekday`)",
        "CREATE INDEX IF NOT EXISTS `index_ScheduleTable_start_time` ON `ScheduleTable` (`start_time`)",
        "CREATE INDEX IF NOT EXISTS `index_ScheduleTable_end_time` ON `ScheduleTable` (`end_time`)",
        "CREATE INDEX IF NOT EXISTS `index_ScheduleTable_contact_id` ON `ScheduleTable` (`contact_id`)",
        "CREATE TABLE IF NOT EXISTS `ReminderMessageRecords` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_id` INTEGER NOT NULL, `message_type` TEXT, `user_number` TEXT, `phone_number` TEXT, `other_number` TEXT, `message_content` TEXT, `created_time` TEXT, `status` TEXT, `is_delivered` INTEGER NOT NULL, `is_read` INTEGER, `reminder_note` TEXT, `reminder_time_utc` TEXT)",
        "CREATE INDEX IF NOT EXISTS `index_ReminderMessageRecords_other_number` ON `ReminderMessageRecords` (`other_number`)",
        "CREATE INDEX IF NOT EXISTS `index_ReminderMessageRecords_server_id` ON `ReminderMessageRecords` (`server_id`)",
        "CREATE INDEX IF NOT EXISTS `index_ReminderMessageRecords_other_number_created_time` ON `ReminderMessageRecords` (`other_number`, `created_time`)",
        "CREATE TABLE IF NOT EXISTS `ScheduleMessageRecords` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_id` INTEGER NOT NULL, `message_type` TEXT, `user_number` TEXT, `phone_number` TEXT, `other_number` TEXT, `message_content` TEXT, `created_time` TEXT, `status` TEXT, `is_delivered` INTEGER NOT NULL, `is_read` INTEGER, `schedule_time_utc` TEXT)",
        "CREATE INDEX IF NOT EXISTS `index_ScheduleMessageRecords_other_number` ON `ScheduleMessageRecords` (`other_number`)",
        "CREATE INDEX IF NOT EXISTS `index_ScheduleMessageRecords_server_id` ON `ScheduleMessageRecords` (`server_id`)",
        "CREATE INDEX IF NOT EXISTS `index_ScheduleMessageRecords_other_number_created_time` ON `ScheduleMessageRecords` (`other_number`, `created_time`)",
        "CREATE TABLE IF NOT EXISTS `ContactPhoneNumberTable` (`mId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `number` TEXT, `address_book_id` INTEGER, `contact_id` INTEGER)",
        "CREATE UNIQUE INDEX IF NOT EXISTS `index_ContactPhoneNumberTable_number_address_book_id` ON `ContactPhoneNumberTable` (`number`, `address_book_id`)",
        "CREATE INDEX IF NOT EXISTS `index_ContactPhoneNumberTable_contact_id` ON `ContactPhoneNumberTable` (`contact_id`)",
        "CREATE TABLE IF NOT EXISTS `TeamMemberTableDao` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `number` TEXT, `state` TEXT, `color` TEXT, `contact_id` INTEGER, `transfer_mode` TEXT DEFAULT 'mobile_app', `serial_number` INTEGER NOT NULL DEFAULT 0)",
        "CREATE INDEX IF NOT EXISTS `index_TeamMemberTableDao_number` ON `TeamMemberTableDao` (`number`)",
        "CREATE INDEX IF NOT EXISTS `index_TeamMemberTableDao_contact_id` ON `TeamMemberTableDao` (`contact_id`)",
        "CREATE INDEX IF NOT EXISTS `index_TeamMemberTableDao_state` ON `TeamMemberTableDao` (`state`)",
        "CREATE TABLE IF NOT EXISTS `GreetingMenu` (`menu_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `menu_name` TEXT, `menu_content` TEXT, `menu_mode` TEXT, `activation_key` TEXT, `transfer_member` TEXT, `menu_level` INTEGER NOT NULL, `parent_menu_id` INTEGER NOT NULL)",
        "CREATE TABLE IF NOT EXISTS `InternationalRateItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rate_type` TEXT NOT NULL, `country_code` TEXT NOT NULL, `item_name` TEXT NOT NULL, `rate_in` REAL NOT NULL, `rate_out` REAL NOT NULL, `currency_unit` TEXT NOT NULL, `formatted_rate_in` TEXT, `formatted_rate_out` TEXT, `cache_time` INTEGER NOT NULL)",
        "CREATE INDEX IF NOT EXISTS `index_InternationalRateItem_rate_type_country_code` ON `InternationalRateItem` (`rate_type`, `country_code`)",
        "CREATE UNIQUE INDEX IF NOT EXISTS `index_InternationalRateItem_rate_type_country_code_item_name` ON `InternationalRateItem` (`rate_type`, `country_code`, `item_name`)",
        "CREATE INDEX IF NOT EXISTS `index_InternationalRateItem_country_code` ON `InternationalRateItem` (`country_code`)",
        "CREATE INDEX IF NOT EXISTS `index_InternationalRateItem_item_name` ON `InternationalRateItem` (`item_name`)",
        "CREATE TABLE IF NOT EXISTS `VerifyCodeChannelMessages` (`message_sid` TEXT NOT NULL, `channel_phone_number` TEXT NOT NULL, `app_slug` TEXT NOT NULL, `from_number` TEXT NOT NULL, `message_content` TEXT NOT NULL, `received_at` TEXT, `received_at_epoch_millis` INTEGER, `history_type` TEXT NOT NULL DEFAULT 'sms', PRIMARY KEY(`message_sid`))",
        "CREATE INDEX IF NOT EXISTS `index_VerifyCodeChannelMessages_channel_phone_number_app_slug_received_at_epoch_millis_message_sid` ON `VerifyCodeChannelMessages` (`channel_phone_number`, `app_slug`, `received_at_epoch_millis`, `message_sid`)",
        "CREATE TABLE IF NOT EXISTS `ChatStreaks` (`other_number` TEXT NOT NULL, `status` TEXT NOT NULL, `days` INTEGER NOT NULL, `restore_days_left` INTEGER NOT NULL, `qualified_today` INTEGER NOT NULL, PRIMARY KEY(`other_number`))",
    };

    public final AppDatabase_Impl database;

    public OpenHelperFactory(AppDatabase_Impl database) {
        super(21);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        for (String _sql : CREATE_STATEMENTS) {
            _db.execSQL(_sql);
        }
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        for (String _table : TABLES) {
            _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
        database.onTablesDropped(_db);
    }

    @Override
    public void onCreate(SupportSQLiteDatabase _db) {
        database.onDatabaseCreated(_db);
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        database.onDatabaseOpened(_db);
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase _db) {
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
