/*
 * Supplies the SQL text for one reusable Room statement: SharedSQLiteStatement asks createQuery
 * for it, and the statementId given at construction picks one of 30 fixed strings. The strings
 * delete or update rows in the message, contact, inbox, schedule, rate and workspec-related
 * tables. Callers bind each ? placeholder in the order it appears.
 */
package com.pelrenor.app.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MessageDataStatement extends SharedSQLiteStatement {
    /**
     * Fixed at construction, so an instance always yields the same query, and any id outside 0 to
     * 28 gets the default statement.
     */
    public final int statementId;

    public MessageDataStatement(RoomDatabase database, int i) {
        super(database);
        this.statementId = i;
    }

    @Override
    public final String createQuery() {
        switch (this.statementId) {
            case 0:
                return "DELETE FROM ChatStreaks WHERE other_number = ?";
            case 1:
                return "DELETE FROM ChatStreaks";
            case 2:
                return "DELETE FROM ContactPhoneNumberTable WHERE contact_id = ?";
            case 3:
                return "DELETE FROM GreetingMenu";
            case 4:
                return "DELETE FROM GreetingMenu WHERE menu_id = ?";
            case 5:
                // Bind order is contact_id, updated_time, last_action, last_message, then
                // other_number as the fifth value. If no row has that number, the update changes
                // nothing.
                return "UPDATE InboxItems SET contact_id = ?, updated_time = ?, last_action = ?, last_message = ? WHERE other_number = ?";
            case 6:
                return "DELETE FROM InboxItems WHERE other_number = ?";
            case 7:
                return "DELETE FROM InboxItems";
            case 8:
                return "DELETE FROM InternationalRateItem WHERE rate_type = ?";
            case 9:
                return "DELETE FROM PhoneCallRecords WHERE other_number = ?";
            case 10:
                return "DELETE FROM PhoneCallRecords";
            case 11:
                // For a row whose is_read is NULL, NOT is_read is also NULL, so that row is
                // skipped. Only unread rows holding 0 are marked.
                return "UPDATE ReminderMessageRecords SET is_read = 1 WHERE other_number = ? AND status IN ('delivered', 'queued') AND NOT is_read";
            case 12:
                return "DELETE FROM ReminderMessageRecords";
            case 13:
                return "UPDATE ScheduleMessageRecords SET is_read = 1 WHERE other_number = ? AND status IN ('delivered', 'queued') AND NOT is_read";
            case 14:
                return "DELETE FROM ScheduleMessageRecords";
            case 15:
                return "DELETE FROM ScheduleTable WHERE id = ?";
            case 16:
                return "DELETE FROM ScheduleTable";
            case 17:
                return "DELETE FROM TeamMemberTableDao WHERE number = ?";
            case 18:
                return "DELETE FROM TeamMemberTableDao";
            case 19:
                return "DELETE FROM TextMessageRecords WHERE other_number = ?";
            case 20:
                return "DELETE FROM TextMessageRecords";
            case 21:
                // Only rows holding exactly 1 are reset, so rows with 0 are left unchanged.
                return "UPDATE TextMessageRecords SET is_blocked_low_credits = 0 WHERE is_blocked_low_credits = 1";
            case 22:
                return "DELETE FROM VerifyCodeChannelMessages";
            case 23:
                return "DELETE FROM SystemIdInfo where work_spec_id=?";
            case 24:
                return "DELETE from WorkProgress where work_spec_id=?";
            case 25:
                return "DELETE FROM WorkProgress";
            case 26:
                return "DELETE FROM workspec WHERE id=?";
            case 27:
                // output is bound first and id second.
                return "UPDATE workspec SET output=? WHERE id=?";
            case 28:
                return "UPDATE workspec SET period_start_time=? WHERE id=?";
            default:
                // Every statementId not listed above gets this query, which adds one to
                // run_attempt_count for the row with the bound id.
                return "UPDATE workspec SET run_attempt_count=run_attempt_count+1 WHERE id=?";
        }
    }
}
