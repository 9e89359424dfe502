package com.pelrenor.app.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelrenor.app.models.CallRecord;

/** Writes rate rows into InternationalRateItem; a row for the same type, country and item replaces the old one. */
public final class RateInsertAdapter extends EntityInsertionAdapter<CallRecord> {
    public RateInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `InternationalRateItem` (`rate_type`,`country_code`,`item_name`,`rate_in`,"
                + "`rate_out`,`currency_unit`,`formatted_rate_in`,`formatted_rate_out`,`cache_time`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, CallRecord r) {
        bindText(stmt, 1, r.type == null ? "" : r.type);
        bindText(stmt, 2, r.detail == null ? "" : r.detail);
        bindText(stmt, 3, r.note == null ? "" : r.note);
        stmt.bindDouble(4, r.latitude);
        stmt.bindDouble(5, r.longitude);
        bindText(stmt, 6, r.address == null ? "" : r.address);
        bindText(stmt, 7, r.city);
        bindText(stmt, 8, r.region);
        stmt.bindLong(9, r.updatedAt);
    }

    private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }
}
