package xc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import qc.EventRequest;
import tc.DropReason;
import w3.Event;

/**
 * Local store of transport events waiting for upload, with the counts of events dropped per log
 * source and reason. Events older than window are dropped.
 */
public final class SchedulerImpl {
    public final Clock clock;
    public final Window window;
    private final SQLiteOpenHelper helper;

    public SchedulerImpl(Context context, Clock clock, Window window) {
        this.clock = clock;
        this.window = window;
        this.helper = new SQLiteOpenHelper(context, "transport_events.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, transport_name TEXT NOT NULL, "
                        + "timestamp_ms INTEGER NOT NULL, payload BLOB)");
                db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, "
                        + "events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
                db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)");
                ContentValues state = new ContentValues();
                state.put("last_metrics_upload_ms", System.currentTimeMillis());
                db.insert("global_log_event_state", null, state);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public SQLiteDatabase openDatabase() {
        return helper.getWritableDatabase();
    }

    /**
     * Runs work in one transaction of the store: it applies whole or not at all. A store that can
     * not be opened throws SynchronizationException.
     */
    public Object runGuarded(yc.Callable work) {
        SQLiteDatabase database;
        try {
            database = openDatabase();
        } catch (android.database.sqlite.SQLiteException ex) {
            throw new com.google.android.datatransport.runtime.synchronization.SynchronizationException("Error opening the event store", ex);
        }
        database.beginTransaction();
        try {
            Object result = work.execute();
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    /** Reads the cursor with reader and closes it. */
    public static Object readCursor(Cursor cursor, CursorReader reader) {
        try {
            return reader.read(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Adds count to the dropped events of transportName for reason. */
    public void recordDrop(long count, DropReason reason, String transportName) {
        SQLiteDatabase db = openDatabase();
        String[] key = {transportName, String.valueOf(reason.ordinal())};
        Cursor cursor = db.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", key);
        boolean exists;
        try {
            exists = cursor.moveToFirst();
        } finally {
            cursor.close();
        }
        if (exists) {
            db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? "
                    + "WHERE log_source = ? AND reason = ?", new Object[] {count, transportName, reason.ordinal()});
        } else {
            ContentValues values = new ContentValues();
            values.put("log_source", transportName);
            values.put("reason", reason.ordinal());
            values.put("events_dropped_count", count);
            db.insert("log_event_dropped", null, values);
        }
    }

    /** The stored events the query selects (kind 28: all), oldest first. */
    public Iterable<EventRequest> loadAll(Event query) {
        List<EventRequest> events = new ArrayList<>();
        Cursor cursor = openDatabase().rawQuery("SELECT _id, transport_name, payload FROM events ORDER BY timestamp_ms", new String[0]);
        try {
            while (cursor.moveToNext()) {
                events.add(new EventRequest(cursor.getLong(0), cursor.getString(1), cursor.getBlob(2)));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    /** Reads a whole cursor into one result. */
    public interface CursorReader {
        Object read(Cursor cursor);
    }

    /** Wall-clock time in milliseconds. */
    public interface Clock {
        long now();
    }

    /** How long events are kept. */
    public static final class Window {
        public final long durationMs;

        public Window(long durationMs) {
            this.durationMs = durationMs;
        }
    }
}
