package com.pelrenor.app.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelrenor.app.models.TeamMember;

/** Delete statements by primary key, chosen by kind: 7 a team member (TeamMemberTableDao). */
public final class DeletionAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public final int kind;

    public DeletionAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `TeamMemberTableDao` WHERE `id` = ?";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity) {
        statement.bindLong(1, ((TeamMember) entity).accessLevel);
    }

    /** Deletes the entity's row; returns the number of rows deleted. */
    public int delete(Object entity) {
        return handle(entity);
    }
}
