/*
 * Writes entity rows back to a Room database for eight named tables plus a fallback one, with one
 * adapter class covering all of them. The entityType fixed at construction picks both the UPDATE
 * OR ABORT statement returned by createQuery and the branch of bind that casts the entity and
 * fills that statement's placeholders, so the two switches must stay paired case for case. Room's
 * base class compiles the SQL and calls bind for each entity before running the update. Every
 * statement ends with the row key a second time for its WHERE clause, and bind supplies that key
 * last.
 */
package com.pelrenor.app.db;

import app.callbacks.ContactUtils;

import com.pelrenor.app.models.ChatMessage;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.ContactLink;
import com.pelrenor.app.models.GreetingMenu;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.PhoneCallRecord;
import com.pelrenor.app.models.PhoneCallSnapshot;
import com.pelrenor.app.models.Schedule;
import com.pelrenor.app.models.ScheduleSnapshot;
import com.pelrenor.app.models.TeamMember;

import concurrent.PlaybackCounter;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import java.util.HashMap;

/** Update adapter shared by several tables; {@code entityType} selects the table and entity class. */
public final class EntityUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * Table selector: 0 to 7 map to specific tables; every other value, negative ones included,
     * falls to the TextMessageRecords statement and the ChatMessage binding.
     */
    public final int entityType;

    /**
     * Any int is accepted without checking, but every entity later passed to bind must be of the
     * class that this value's branch casts to, or the cast throws ClassCastException.
     */
    public EntityUpdateAdapter(RoomDatabase database, int entityType) {
        super(database);
        this.entityType = entityType;
    }

    /**
     * The owner argument is neither stored nor read; this form always targets ScheduleTable (type
     * 6) and so expects Schedule entities.
     */
    public EntityUpdateAdapter(Object owner, RoomDatabase database) {
        super(database);
        this.entityType = 6;
    }

    /**
     * Each statement lists its columns in a fixed order whose one-based placeholder positions bind
     * fills; for instance the type 0 statement has five placeholders, four SET values and then the
     * mId key. UPDATE OR ABORT makes SQLite, on a constraint violation, stop this statement and
     * undo its own changes while keeping earlier statements of the same transaction.
     */
    @Override
    public final String createQuery() {
        switch (entityType) {
            case 6:
                return "UPDATE OR ABORT `ScheduleTable` SET `id` = ?,`contact_id` = ?,`number` = ?,`weekday` = ?,`start_time` = ?,`end_time` = ? WHERE `id` = ?";
            case 5:
                return "UPDATE OR ABORT `ScheduleMessageRecords` SET `id` = ?,`server_id` = ?,`message_type` = ?,`user_number` = ?,`phone_number` = ?,`other_number` = ?,`message_content` = ?,`created_time` = ?,`status` = ?,`is_delivered` = ?,`is_read` = ?,`schedule_time_utc` = ? WHERE `id` = ?";
            case 4:
                return "UPDATE OR ABORT `ReminderMessageRecords` SET `id` = ?,`server_id` = ?,`message_type` = ?,`user_number` = ?,`phone_number` = ?,`other_number` = ?,`message_content` = ?,`created_time` = ?,`status` = ?,`is_delivered` = ?,`is_read` = ?,`reminder_note` = ?,`reminder_time_utc` = ? WHERE `id` = ?";
            case 3:
                return "UPDATE OR ABORT `PhoneCallRecords` SET `id` = ?,`server_id` = ?,`call_sid` = ?,`call_type` = ?,`status` = ?,`user_number` = ?,`phone_number` = ?,`other_number` = ?,`start_time` = ?,`end_time` = ?,`is_read` = ? WHERE `id` = ?";
            case 2:
                return "UPDATE OR ABORT `GreetingMenu` SET `menu_id` = ?,`menu_name` = ?,`menu_content` = ?,`menu_mode` = ?,`activation_key` = ?,`transfer_member` = ?,`menu_level` = ?,`parent_menu_id` = ? WHERE `menu_id` = ?";
            case 1:
                return "UPDATE OR ABORT `ContactTable` SET `contact_id` = ?,`address_book_id` = ?,`name` = ?,`affiliate` = ?,`email` = ?,`lookup_key` = ?,`phone_numbers` = ?,`profile_url` = ?,`blocked` = ?,`starred` = ?,`contact_type` = ? WHERE `contact_id` = ?";
            case 0:
                return "UPDATE OR ABORT `ContactPhoneNumberTable` SET `mId` = ?,`number` = ?,`address_book_id` = ?,`contact_id` = ? WHERE `mId` = ?";
            case 7:
                return "UPDATE OR ABORT `TeamMemberTableDao` SET `id` = ?,`number` = ?,`state` = ?,`color` = ?,`contact_id` = ?,`transfer_mode` = ?,`serial_number` = ? WHERE `id` = ?";
            // Reached for any entityType other than 0 to 7, matching the default branch of bind.
            default:
                return "UPDATE OR ABORT `TextMessageRecords` SET `id` = ?,`server_id` = ?,`message_type` = ?,`user_number` = ?,`phone_number` = ?,`other_number` = ?,`message_content` = ?,`created_time` = ?,`status` = ?,`is_delivered` = ?,`is_blocked_low_credits` = ?,`file_mime_type` = ?,`file_thumbnail_url` = ?,`file_full_url` = ?,`is_read` = ?,`is_played` = ?,`is_internal` = ?,`source_website` = ?,`reminder_note` = ?,`content_type` = ? WHERE `id` = ?";
        }
    }

    /**
     * Binds by position only, so the order of calls here decides which entity field lands in which
     * column of the matching createQuery text. Adding a column means inserting a placeholder there
     * and shifting every later index here. Null references and null boxed numbers become SQL NULL,
     * flags become 0 or 1, and the last index repeats the key.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (entityType) {
            // ScheduleTable: seven placeholders, the six columns from id to end_time, then id
            // again for the WHERE clause.
            case 6: {
                Schedule schedule = (Schedule) entity;
                statement.bindLong(1, schedule.id);
                // contactId is a boxed Long, so a null binds SQL NULL instead of failing on
                // unboxing.
                Long contactId = schedule.contactId;
                if (contactId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, contactId);
                }
                // A missing number or weekday is stored as an empty string
                String weekDayText = "";
                // A set userNumber whose own number is null still binds NULL rather than an empty
                // string, so this column can end up holding NULL, an empty string or a number.
                MobileNumber userNumber = schedule.userNumber;
                String numberText;
                if (userNumber == null) {
                    numberText = "";
                } else {
                    numberText = userNumber.number;
                }
                if (numberText == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, numberText);
                }
                PlaybackCounter weekDay = schedule.weekDay;
                if (weekDay != null) {
                    // The weekday is written as decimal text, e.g. a value of 3 becomes "3", the
                    // form DbConverters.parseWeekday reads back with Integer.parseInt.
                    weekDayText = Integer.toString(weekDay.intValue());
                }
                if (weekDayText == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, weekDayText);
                }
                if (schedule.startTime == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, schedule.startTime);
                }
                if (schedule.endTime == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, schedule.endTime);
                }
                // WHERE id = ? matches on the same id written to position 1, so the update never
                // moves a row to a new key.
                statement.bindLong(7, schedule.id);
                // Each branch returns right after its key bind, so no case falls through into the
                // next branch's cast.
                return;
            }
            // ScheduleMessageRecords: thirteen placeholders. Positions follow the statement's
            // column order, so server_id receives contactId, message_type number, user_number
            // days, phone_number startTime, other_number endTime, message_content body,
            // created_time label, status description, and schedule_time_utc title.
            case 5: {
                ScheduleSnapshot snapshot = (ScheduleSnapshot) entity;
                statement.bindLong(1, snapshot.id);
                statement.bindLong(2, snapshot.contactId);
                if (snapshot.number == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, snapshot.number);
                }
                if (snapshot.days == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, snapshot.days);
                }
                if (snapshot.startTime == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, snapshot.startTime);
                }
                if (snapshot.endTime == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, snapshot.endTime);
                }
                if (snapshot.body == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, snapshot.body);
                }
                if (snapshot.label == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, snapshot.label);
                }
                if (snapshot.description == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, snapshot.description);
                }
                // active fills is_delivered with 1 for true and 0 for false, with no NULL case.
                statement.bindLong(10, (long) (snapshot.active ? 1 : 0));
                // active2 has three outcomes for is_read: null binds NULL, true binds 1, false
                // binds 0; the intermediate Integer keeps null distinct from false.
                Boolean active = snapshot.active2;
                Integer activeValue;
                if (active == null) {
                    activeValue = null;
                } else {
                    activeValue = active.booleanValue() ? 1 : 0;
                }
                if (activeValue == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, activeValue.intValue());
                }
                if (snapshot.title == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, snapshot.title);
                }
                // id again, at position 13, for the WHERE clause.
                statement.bindLong(13, snapshot.id);
                return;
            }
            // ReminderMessageRecords: fourteen placeholders. By position, server_id gets count,
            // message_type direction, user_number accountId, phone_number address, other_number
            // booking, message_content callType, created_time otherNumber, status startTime,
            // reminder_note userNumber and reminder_time_utc localNumber.
            case 4: {
                PhoneCallSnapshot reminder = (PhoneCallSnapshot) entity;
                statement.bindLong(1, reminder.id);
                statement.bindLong(2, reminder.count);
                if (reminder.direction == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, reminder.direction);
                }
                if (reminder.accountId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, reminder.accountId);
                }
                if (reminder.address == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, reminder.address);
                }
                if (reminder.booking == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, reminder.booking);
                }
                if (reminder.callType == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, reminder.callType);
                }
                if (reminder.otherNumber == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, reminder.otherNumber);
                }
                if (reminder.startTime == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, reminder.startTime);
                }
                // is_delivered gets the isActive flag as 1 or 0.
                statement.bindLong(10, (long) (reminder.isActive ? 1 : 0));
                // Same NULL, 1 or 0 mapping as is_read in the type 5 branch, e.g. isRead = false
                // binds 0.
                Boolean isRead = reminder.isRead;
                Integer isReadValue;
                if (isRead == null) {
                    isReadValue = null;
                } else {
                    isReadValue = isRead.booleanValue() ? 1 : 0;
                }
                if (isReadValue == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, isReadValue.intValue());
                }
                if (reminder.userNumber == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, reminder.userNumber);
                }
                if (reminder.localNumber == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, reminder.localNumber);
                }
                // id again, at position 14, for the WHERE clause.
                statement.bindLong(14, reminder.id);
                return;
            }
            // PhoneCallRecords: twelve placeholders. phone_number takes localNumber and is_read
            // takes the three-state isRead; the other columns line up with the like-named fields.
            case 3: {
                PhoneCallRecord record = (PhoneCallRecord) entity;
                statement.bindLong(1, record.id);
                statement.bindLong(2, record.serverId);
                if (record.callSid == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, record.callSid);
                }
                if (record.callType == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, record.callType);
                }
                if (record.status == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, record.status);
                }
                if (record.userNumber == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, record.userNumber);
                }
                if (record.localNumber == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, record.localNumber);
                }
                if (record.otherNumber == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, record.otherNumber);
                }
                if (record.startTime == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, record.startTime);
                }
                if (record.endTime == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, record.endTime);
                }
                // A null isRead binds NULL; otherwise true binds 1 and false binds 0.
                Boolean isRead = record.isRead;
                Integer isReadValue;
                if (isRead == null) {
                    isReadValue = null;
                } else {
                    isReadValue = isRead.booleanValue() ? 1 : 0;
                }
                if (isReadValue == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, isReadValue.intValue());
                }
                // id again, at position 12, for the WHERE clause.
                statement.bindLong(12, record.id);
                return;
            }
            // GreetingMenu: nine placeholders keyed on menu_id. The five text fields may be null,
            // but menuLevel and parentMenuId are bound with bindLong and have no null branch.
            case 2: {
                GreetingMenu menu = (GreetingMenu) entity;
                statement.bindLong(1, menu.menuId);
                if (menu.menuName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, menu.menuName);
                }
                if (menu.menuContent == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, menu.menuContent);
                }
                if (menu.menuMode == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, menu.menuMode);
                }
                if (menu.activationKey == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, menu.activationKey);
                }
                if (menu.transferMember == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, menu.transferMember);
                }
                statement.bindLong(7, menu.menuLevel);
                statement.bindLong(8, menu.parentMenuId);
                // menuId again, for WHERE menu_id = ?.
                statement.bindLong(9, menu.menuId);
                return;
            }
            // ContactTable: twelve placeholders keyed on contact_id, which receives unifiedId at
            // both position 1 and position 12. By position, address_book_id gets contactId,
            // affiliate lookupKey, email label, lookup_key accountName and profile_url note.
            case 1: {
                Contact contact = (Contact) entity;
                Long unifiedId = contact.unifiedId;
                if (unifiedId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, unifiedId);
                }
                Long contactId = contact.contactId;
                if (contactId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, contactId);
                }
                // One String local is reused for each text column, and each value is null-checked
                // before binding.
                String value = contact.name;
                if (value == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value);
                }
                value = contact.lookupKey;
                if (value == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value);
                }
                value = contact.label;
                if (value == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value);
                }
                value = contact.accountName;
                if (value == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value);
                }
                HashMap<Integer, MobileNumber> numbers = contact.numbers;
                // The number map is stored as JSON text in phone_numbers;
                // DbConverters.parseMobileNumbers reads it back through MobileNumberMapTypeToken
                // as a HashMap<Integer, MobileNumber>.
                value = ContactUtils.gson().toJson(numbers);
                if (value == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value);
                }
                value = contact.note;
                if (value == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value);
                }
                // Flags become 1 for true and 0 for false; position 9 takes starred and position
                // 10 takes blocked.
                statement.bindLong(9, (long) (contact.starred ? 1 : 0));
                statement.bindLong(10, (long) (contact.blocked ? 1 : 0));
                value = contact.type;
                if (value == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value);
                }
                // If unifiedId is null, the key binds NULL, and WHERE contact_id = NULL is never
                // true in SQL, so the update touches no row.
                unifiedId = contact.unifiedId;
                if (unifiedId == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, unifiedId);
                }
                return;
            }
            // ContactPhoneNumberTable: five placeholders keyed on mId. status is read once into a
            // local and bound at position 1 and as the key at position 5, so both always carry the
            // same value.
            case 0: {
                ContactLink link = (ContactLink) entity;
                long status = link.status;
                statement.bindLong(1, status);
                if (link.number == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, link.number);
                }
                // address_book_id receives scheduleId and contact_id receives contactId; one local
                // is reused for both boxed ids, and each binds NULL when absent.
                Long linkedId = link.scheduleId;
                if (linkedId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, linkedId);
                }
                linkedId = link.contactId;
                if (linkedId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, linkedId);
                }
                statement.bindLong(5, status);
                return;
            }
            // TeamMemberTableDao: eight placeholders keyed on id, which receives accessLevel at
            // positions 1 and 8. number gets phoneNumber, contact_id memberId, transfer_mode name
            // and serial_number position.
            case 7: {
                TeamMember member = (TeamMember) entity;
                statement.bindLong(1, member.accessLevel);
                if (member.phoneNumber == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, member.phoneNumber);
                }
                // state is dereferenced without a null check, so a member with no state throws
                // NullPointerException. Its value is written as decimal text, e.g. 2 becomes "2".
                String stateText = Integer.toString(member.state.value);
                if (stateText == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, stateText);
                }
                if (member.color == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, member.color);
                }
                Long contactId = member.memberId;
                if (contactId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, contactId);
                }
                if (member.name == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, member.name);
                }
                statement.bindLong(7, member.position);
                statement.bindLong(8, member.accessLevel);
                return;
            }
            // TextMessageRecords: twenty-one placeholders keyed on id, which receives messageId at
            // positions 1 and 21. Positions 2 to 14 follow the statement order, e.g. server_id
            // gets segmentCount, created_time serverId, status statusNote, is_delivered the unread
            // flag, is_blocked_low_credits the sending flag and file_mime_type lastError.
            default: {
                ChatMessage message = (ChatMessage) entity;
                statement.bindLong(1, message.messageId);
                statement.bindLong(2, message.segmentCount);
                if (message.direction == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, message.direction);
                }
                if (message.recipient == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, message.recipient);
                }
                if (message.accountId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, message.accountId);
                }
                if (message.address == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, message.address);
                }
                if (message.payload == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, message.payload);
                }
                if (message.serverId == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, message.serverId);
                }
                if (message.statusNote == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, message.statusNote);
                }
                statement.bindLong(10, (long) (message.unread ? 1 : 0));
                statement.bindLong(11, (long) (message.sending ? 1 : 0));
                if (message.lastError == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, message.lastError);
                }
                if (message.reference == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, message.reference);
                }
                if (message.reason == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, message.reason);
                }
                // Positions 15 to 17 (is_read, is_played, is_internal) take the Boolean fields
                // delivered, seen and synced, each bound as NULL, 1 or 0. For example, delivered =
                // false binds 0 and delivered = null binds NULL.
                Boolean delivered = message.delivered;
                // syncedValue starts as null and is set only when synced is non-null, which gives
                // the same three-way result as the explicit else branches used for delivered and
                // seen.
                Integer syncedValue = null;
                Integer deliveredValue;
                if (delivered == null) {
                    deliveredValue = null;
                } else {
                    deliveredValue = delivered.booleanValue() ? 1 : 0;
                }
                if (deliveredValue == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, deliveredValue.intValue());
                }
                Boolean seen = message.seen;
                Integer seenValue;
                if (seen == null) {
                    seenValue = null;
                } else {
                    seenValue = seen.booleanValue() ? 1 : 0;
                }
                if (seenValue == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, seenValue.intValue());
                }
                Boolean synced = message.synced;
                if (synced != null) {
                    syncedValue = synced.booleanValue() ? 1 : 0;
                }
                if (syncedValue == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, syncedValue.intValue());
                }
                // Positions 18 to 20 are text: source_website gets attachmentUrl, reminder_note
                // attachmentType and content_type type.
                if (message.attachmentUrl == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, message.attachmentUrl);
                }
                if (message.attachmentType == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, message.attachmentType);
                }
                if (message.type == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, message.type);
                }
                // messageId again, at position 21, for the WHERE clause.
                statement.bindLong(21, message.messageId);
                return;
            }
        }
    }
}
