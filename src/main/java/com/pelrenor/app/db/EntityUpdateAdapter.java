package com.pelrenor.app.db;

import app.callbacks.ContactUtils;

import com.pelrenor.app.models.ChatMessage;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.ContactLink;
import com.pelrenor.app.models.GreetingMenu;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.PhoneCallRecord;
import com.pelrenor.app.models.ReminderMessageRecord;
import com.pelrenor.app.models.Schedule;
import com.pelrenor.app.models.ScheduleSnapshot;
import com.pelrenor.app.models.TeamMember;

import concurrent.PlaybackCounter;

import f6.g_2;

import z5.d_2;
import z5.n_2;

import java.util.HashMap;

/** Update adapter shared by several tables; {@code entityType} selects the table and entity class. */
public final class EntityUpdateAdapter extends d_2 {
    /**
     * Values 0 to 7 select a specific table and entity class. Any other value falls through to the
     * TextMessageRecords statement and the ChatMessage binding, so b() and d() must switch on the
     * same value and stay in step.
     */
    public final int entityType;

    public EntityUpdateAdapter(n_2 database, int entityType) {
        super(database);
        this.entityType = entityType;
    }

    /**
     * This form always selects type 6, the ScheduleTable update, whatever the other argument
     * holds.
     */
    public EntityUpdateAdapter(BenefitListBinding mDatabase, n_2 database) {
        super(database);
        this.entityType = 6;
    }

    /**
     * Each statement sets every column, including the key, and then repeats the key as the last
     * placeholder in the WHERE clause. UPDATE OR ABORT makes SQLite stop the statement and undo
     * its own changes on a constraint conflict, such as a duplicate unique value. A key that
     * matches no row updates nothing.
     */
    @Override
    public final String b() {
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
            default:
                return "UPDATE OR ABORT `TextMessageRecords` SET `id` = ?,`server_id` = ?,`message_type` = ?,`user_number` = ?,`phone_number` = ?,`other_number` = ?,`message_content` = ?,`created_time` = ?,`status` = ?,`is_delivered` = ?,`is_blocked_low_credits` = ?,`file_mime_type` = ?,`file_thumbnail_url` = ?,`file_full_url` = ?,`is_read` = ?,`is_played` = ?,`is_internal` = ?,`source_website` = ?,`reminder_note` = ?,`content_type` = ? WHERE `id` = ?";
        }
    }

    /**
     * Fills the placeholders of the statement from b() for the same entityType, counting from 1.
     * Binding is purely positional: each value fills the column at the same index in that
     * statement, whatever the field is called. The entity must be of the class the case casts to,
     * or a ClassCastException is thrown. The last index always repeats the key, and that key
     * decides which row changes.
     */
    @Override
    public final void d(g_2 statement, Object entity) {
        switch (entityType) {
            case 6: {
                Schedule schedule = (Schedule) entity;
                // The id is bound here and again at index 7 for WHERE, both from the same field,
                // so this update cannot move a row to a new key.
                statement.q(1, schedule.id);
                Long contactId = schedule.contactId;
                if (contactId == null) {
                    statement.w(2);
                } else {
                    statement.q(2, contactId);
                }
                // A missing number or weekday is stored as an empty string
                String weekDayText = "";
                MobileNumber userNumber = schedule.userNumber;
                String numberText;
                if (userNumber == null) {
                    numberText = "";
                } else {
                    numberText = userNumber.number;
                }
                // A number object whose own number field is null still leaves numberText null, not
                // empty, and takes this branch.
                if (numberText == null) {
                    statement.w(3);
                } else {
                    statement.m(3, numberText);
                }
                // The weekday is stored as decimal text, so an intValue of 3 becomes "3".
                // DbConverters.parseWeekday turns that text back into a PlaybackCounter.
                PlaybackCounter weekDay = schedule.weekDay;
                if (weekDay != null) {
                    weekDayText = Integer.toString(weekDay.intValue());
                }
                if (weekDayText == null) {
                    statement.w(4);
                } else {
                    statement.m(4, weekDayText);
                }
                if (schedule.startTime == null) {
                    statement.w(5);
                } else {
                    statement.m(5, schedule.startTime);
                }
                if (schedule.endTime == null) {
                    statement.w(6);
                } else {
                    statement.m(6, schedule.endTime);
                }
                statement.q(7, schedule.id);
                return;
            }
            case 5: {
                ScheduleSnapshot snapshot = (ScheduleSnapshot) entity;
                // Index 13 repeats this id for the WHERE clause.
                statement.q(1, snapshot.id);
                statement.q(2, snapshot.contactId);
                if (snapshot.number == null) {
                    statement.w(3);
                } else {
                    statement.m(3, snapshot.number);
                }
                if (snapshot.days == null) {
                    statement.w(4);
                } else {
                    statement.m(4, snapshot.days);
                }
                if (snapshot.startTime == null) {
                    statement.w(5);
                } else {
                    statement.m(5, snapshot.startTime);
                }
                if (snapshot.endTime == null) {
                    statement.w(6);
                } else {
                    statement.m(6, snapshot.endTime);
                }
                if (snapshot.note == null) {
                    statement.w(7);
                } else {
                    statement.m(7, snapshot.note);
                }
                if (snapshot.label == null) {
                    statement.w(8);
                } else {
                    statement.m(8, snapshot.label);
                }
                if (snapshot.description == null) {
                    statement.w(9);
                } else {
                    statement.m(9, snapshot.description);
                }
                // A primitive flag always becomes 1 or 0.
                statement.q(10, (long) (snapshot.enabled ? 1 : 0));
                // A boxed flag keeps three states. Null leaves activeValue null and takes a
                // different branch from false, which becomes 0.
                Boolean active = snapshot.active;
                Integer activeValue;
                if (active == null) {
                    activeValue = null;
                } else {
                    activeValue = active.booleanValue() ? 1 : 0;
                }
                if (activeValue == null) {
                    statement.w(11);
                } else {
                    statement.q(11, activeValue.intValue());
                }
                if (snapshot.title == null) {
                    statement.w(12);
                } else {
                    statement.m(12, snapshot.title);
                }
                statement.q(13, snapshot.id);
                return;
            }
            case 4: {
                ReminderMessageRecord reminder = (ReminderMessageRecord) entity;
                // Index 14 repeats this id for the WHERE clause.
                statement.q(1, reminder.id);
                statement.q(2, reminder.count);
                if (reminder.callSid == null) {
                    statement.w(3);
                } else {
                    statement.m(3, reminder.callSid);
                }
                if (reminder.callType == null) {
                    statement.w(4);
                } else {
                    statement.m(4, reminder.callType);
                }
                if (reminder.status == null) {
                    statement.w(5);
                } else {
                    statement.m(5, reminder.status);
                }
                if (reminder.serverId == null) {
                    statement.w(6);
                } else {
                    statement.m(6, reminder.serverId);
                }
                if (reminder.direction == null) {
                    statement.w(7);
                } else {
                    statement.m(7, reminder.direction);
                }
                if (reminder.otherNumber == null) {
                    statement.w(8);
                } else {
                    statement.m(8, reminder.otherNumber);
                }
                if (reminder.startTime == null) {
                    statement.w(9);
                } else {
                    statement.m(9, reminder.startTime);
                }
                statement.q(10, (long) (reminder.isActive ? 1 : 0));
                // Same three-state handling as the other boxed flags: null, 1 or 0.
                Boolean isRead = reminder.isRead;
                Integer isReadValue;
                if (isRead == null) {
                    isReadValue = null;
                } else {
                    isReadValue = isRead.booleanValue() ? 1 : 0;
                }
                if (isReadValue == null) {
                    statement.w(11);
                } else {
                    statement.q(11, isReadValue.intValue());
                }
                if (reminder.userNumber == null) {
                    statement.w(12);
                } else {
                    statement.m(12, reminder.userNumber);
                }
                if (reminder.localNumber == null) {
                    statement.w(13);
                } else {
                    statement.m(13, reminder.localNumber);
                }
                statement.q(14, reminder.id);
                return;
            }
            case 3: {
                PhoneCallRecord record = (PhoneCallRecord) entity;
                // Index 12 repeats this id for the WHERE clause.
                statement.q(1, record.id);
                statement.q(2, record.serverId);
                if (record.callSid == null) {
                    statement.w(3);
                } else {
                    statement.m(3, record.callSid);
                }
                if (record.callType == null) {
                    statement.w(4);
                } else {
                    statement.m(4, record.callType);
                }
                if (record.status == null) {
                    statement.w(5);
                } else {
                    statement.m(5, record.status);
                }
                if (record.userNumber == null) {
                    statement.w(6);
                } else {
                    statement.m(6, record.userNumber);
                }
                if (record.localNumber == null) {
                    statement.w(7);
                } else {
                    statement.m(7, record.localNumber);
                }
                if (record.otherNumber == null) {
                    statement.w(8);
                } else {
                    statement.m(8, record.otherNumber);
                }
                if (record.startTime == null) {
                    statement.w(9);
                } else {
                    statement.m(9, record.startTime);
                }
                if (record.endTime == null) {
                    statement.w(10);
                } else {
                    statement.m(10, record.endTime);
                }
                // A null isRead stays distinct from false, which becomes 0.
                Boolean isRead = record.isRead;
                Integer isReadValue;
                if (isRead == null) {
                    isReadValue = null;
                } else {
                    isReadValue = isRead.booleanValue() ? 1 : 0;
                }
                if (isReadValue == null) {
                    statement.w(11);
                } else {
                    statement.q(11, isReadValue.intValue());
                }
                statement.q(12, record.id);
                return;
            }
            case 2: {
                GreetingMenu menu = (GreetingMenu) entity;
                // menuId fills menu_id here and again at index 9 for the WHERE clause.
                statement.q(1, menu.menuId);
                if (menu.menuName == null) {
                    statement.w(2);
                } else {
                    statement.m(2, menu.menuName);
                }
                if (menu.menuContent == null) {
                    statement.w(3);
                } else {
                    statement.m(3, menu.menuContent);
                }
                if (menu.menuMode == null) {
                    statement.w(4);
                } else {
                    statement.m(4, menu.menuMode);
                }
                if (menu.activationKey == null) {
                    statement.w(5);
                } else {
                    statement.m(5, menu.activationKey);
                }
                if (menu.transferMember == null) {
                    statement.w(6);
                } else {
                    statement.m(6, menu.transferMember);
                }
                statement.q(7, menu.menuLevel);
                statement.q(8, menu.parentMenuId);
                statement.q(9, menu.menuId);
                return;
            }
            case 1: {
                Contact contact = (Contact) entity;
                // unifiedId fills contact_id here and again at index 12 for the WHERE clause. When
                // it is null, the WHERE compares against NULL, which is never true in SQL, so no
                // row is updated.
                Long unifiedId = contact.unifiedId;
                if (unifiedId == null) {
                    statement.w(1);
                } else {
                    statement.q(1, unifiedId);
                }
                Long contactId = contact.contactId;
                if (contactId == null) {
                    statement.w(2);
                } else {
                    statement.q(2, contactId);
                }
                String value = contact.name;
                if (value == null) {
                    statement.w(3);
                } else {
                    statement.m(3, value);
                }
                value = contact.lookupKey;
                if (value == null) {
                    statement.w(4);
                } else {
                    statement.m(4, value);
                }
                value = contact.label;
                if (value == null) {
                    statement.w(5);
                } else {
                    statement.m(5, value);
                }
                value = contact.accountName;
                if (value == null) {
                    statement.w(6);
                } else {
                    statement.m(6, value);
                }
                // The numbers map is turned into text for the phone_numbers column.
                // DbConverters.parseMobileNumbers reads that text back as a HashMap<Integer,
                // MobileNumber>.
                HashMap<Integer, MobileNumber> numbers = contact.numbers;
                value = ContactUtils.gson().j(numbers);
                if (value == null) {
                    statement.w(7);
                } else {
                    statement.m(7, value);
                }
                value = contact.note;
                if (value == null) {
                    statement.w(8);
                } else {
                    statement.m(8, value);
                }
                statement.q(9, (long) (contact.starred ? 1 : 0));
                statement.q(10, (long) (contact.blocked ? 1 : 0));
                value = contact.type;
                if (value == null) {
                    statement.w(11);
                } else {
                    statement.m(11, value);
                }
                // The field is read again rather than reused, so the key for WHERE matches what is
                // in the entity at this point.
                unifiedId = contact.unifiedId;
                if (unifiedId == null) {
                    statement.w(12);
                } else {
                    statement.q(12, unifiedId);
                }
                return;
            }
            case 0: {
                ContactLink link = (ContactLink) entity;
                // status is read once and bound both to mId and to the WHERE mId placeholder at
                // index 5, so the two always agree.
                long status = link.status;
                statement.q(1, status);
                if (link.number == null) {
                    statement.w(2);
                } else {
                    statement.m(2, link.number);
                }
                Long linkedId = link.scheduleId;
                if (linkedId == null) {
                    statement.w(3);
                } else {
                    statement.q(3, linkedId);
                }
                linkedId = link.contactId;
                if (linkedId == null) {
                    statement.w(4);
                } else {
                    statement.q(4, linkedId);
                }
                statement.q(5, status);
                return;
            }
            case 7: {
                TeamMember member = (TeamMember) entity;
                statement.q(1, member.id);
                if (member.number == null) {
                    statement.w(2);
                } else {
                    statement.m(2, member.number);
                }
                // state must not be null, or this line throws a NullPointerException. Its code is
                // stored as decimal text, so a code of 2 becomes "2".
                String stateText = Integer.toString(member.state.code);
                if (stateText == null) {
                    statement.w(3);
                } else {
                    statement.m(3, stateText);
                }
                if (member.color == null) {
                    statement.w(4);
                } else {
                    statement.m(4, member.color);
                }
                Long contactId = member.contactId;
                if (contactId == null) {
                    statement.w(5);
                } else {
                    statement.q(5, contactId);
                }
                if (member.transferMode == null) {
                    statement.w(6);
                } else {
                    statement.m(6, member.transferMode);
                }
                statement.q(7, member.serialNumber);
                // Index 8 repeats this id for the WHERE clause.
                statement.q(8, member.id);
                return;
            }
            default: {
                // Every entityType outside 0 to 7 lands here, so the entity must be a ChatMessage.
                ChatMessage message = (ChatMessage) entity;
                // messageId fills id here and again at index 21 for the WHERE clause.
                statement.q(1, message.messageId);
                statement.q(2, message.segmentCount);
                if (message.direction == null) {
                    statement.w(3);
                } else {
                    statement.m(3, message.direction);
                }
                if (message.recipient == null) {
                    statement.w(4);
                } else {
                    statement.m(4, message.recipient);
                }
                if (message.accountId == null) {
                    statement.w(5);
                } else {
                    statement.m(5, message.accountId);
                }
                if (message.address == null) {
                    statement.w(6);
                } else {
                    statement.m(6, message.address);
                }
                if (message.payload == null) {
                    statement.w(7);
                } else {
                    statement.m(7, message.payload);
                }
                if (message.serverId == null) {
                    statement.w(8);
                } else {
                    statement.m(8, message.serverId);
                }
                if (message.statusNote == null) {
                    statement.w(9);
                } else {
                    statement.m(9, message.statusNote);
                }
                statement.q(10, (long) (message.unread ? 1 : 0));
                statement.q(11, (long) (message.sending ? 1 : 0));
                if (message.lastError == null) {
                    statement.w(12);
                } else {
                    statement.m(12, message.lastError);
                }
                if (message.reference == null) {
                    statement.w(13);
                } else {
                    statement.m(13, message.reference);
                }
                if (message.reason == null) {
                    statement.w(14);
                } else {
                    statement.m(14, message.reason);
                }
                // Indexes 15 to 17 are boxed flags that keep null apart from false: null stays
                // null, true becomes 1 and false becomes 0.
                Boolean delivered = message.delivered;
                // syncedValue starts as null, so a null synced leaves it null and takes the null
                // branch at index 17.
                Integer syncedValue = null;
                Integer deliveredValue;
                if (delivered == null) {
                    deliveredValue = null;
                } else {
                    deliveredValue = delivered.booleanValue() ? 1 : 0;
                }
                if (deliveredValue == null) {
                    statement.w(15);
                } else {
                    statement.q(15, deliveredValue.intValue());
                }
                Boolean seen = message.seen;
                Integer seenValue;
                if (seen == null) {
                    seenValue = null;
                } else {
                    seenValue = seen.booleanValue() ? 1 : 0;
                }
                if (seenValue == null) {
                    statement.w(16);
                } else {
                    statement.q(16, seenValue.intValue());
                }
                Boolean synced = message.synced;
                if (synced != null) {
                    syncedValue = synced.booleanValue() ? 1 : 0;
                }
                if (syncedValue == null) {
                    statement.w(17);
                } else {
                    statement.q(17, syncedValue.intValue());
                }
                if (message.attachmentUrl == null) {
                    statement.w(18);
                } else {
                    statement.m(18, message.attachmentUrl);
                }
                if (message.attachmentType == null) {
                    statement.w(19);
                } else {
                    statement.m(19, message.attachmentType);
                }
                if (message.type == null) {
                    statement.w(20);
                } else {
                    statement.m(20, message.type);
                }
                statement.q(21, message.messageId);
                return;
            }
        }
    }
}
