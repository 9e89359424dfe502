package com.pelrenor.app.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.SystemIdInfo;

import com.pelrenor.app.models.StoredChannelMessage;

/**
 * Insert statements of two tables, chosen by kind: 12 a verification-channel message
 * (VerifyCodeChannelMessages), 15 a work item's system id (SystemIdInfo).
 */
public final class MultiRoleInsertionAdapter extends EntityInsertionAdapter<Object> {
    public final int kind;

    public MultiRoleInsertionAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        if (kind == 12) {
            return "INSERT OR REPLACE INTO `VerifyCodeChannelMessages` (`message_sid`,`channel_phone_number`,`app_slug`,`from_number`,`message_content`,`received_at`,`received_at_epoch_millis`,`history_type`) VALUES (?,?,?,?,?,?,?,?)";
        }
        return "INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`system_id`) VALUES (?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity) {
        if (kind == 12) {
            StoredChannelMessage message = (StoredChannelMessage) entity;
            bindString(statement, 1, message.messageSid);
            bindString(statement, 2, message.channelPhoneNumber);
            bindString(statement, 3, message.appSlug);
            bindString(statement, 4, message.fromNumber);
            bindString(statement, 5, message.content);
            bindString(statement, 6, message.receivedAt);
            if (message.receivedAtEpochMillis == null) {
                statement.bindNull(7);
            } else {
                statement.bindLong(7, message.receivedAtEpochMillis);
            }
            bindString(statement, 8, message.channel);
            return;
        }
        SystemIdInfo info = (SystemIdInfo) entity;
        bindString(statement, 1, info.workSpecId);
        statement.bindLong(2, info.systemId);
    }

    private static void bindString(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
