package com.pelrenor.app.db;

public class ItemBinding {
    // Release bookkeeping of the camera group: the cameras still releasing, under lock, and the
    // completer of the release future, completed once the last camera is gone.
    public final Object lock = new Object();
    public java.util.Set<Object> set;
    public androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Void> completer;
    public java.util.concurrent.Future<Void> pendingFuture;

    // Schedule-message DAO role (built by the database's scheduleMessageDao): rows of
    // ScheduleMessageRecords as ScheduleSnapshot, whose fields hold the columns in this order: id,
    // server_id as contactId, message_type as number, user_number as days, phone_number as
    // startTime, other_number as endTime, message_content as body, created_time as label, status
    // as description, is_delivered as active, is_read as active2, schedule_time_utc as title.
    public Object database;
    private EntityUpdateAdapter scheduleUpdate;
    private InboxItemDao scheduleInsert;
    /** Marks a number's delivered or queued schedules read. */
    public Object statementPool;

    // Row binding role (role 3, layout of a selected app): the row and its icon, name, remove
    // button and remove icon.
    public Object root;
    public Object icon;
    public Object name;
    public Object remove;
    public Object removeIcon;

    // Chat-push role (role 5): the push kind (unread_message, missed_call or stay_connected), the
    // text, the last activity type ("text" or "call", stay_connected only) and the peer number.
    public Object kind;
    public Object title;
    public Object desc;
    public Object lastActivity;
    public Object peerNumber;

    /** Which role the five-slot constructor filled: 3 row binding, 5 chat push; 0 otherwise. */
    public int role;

    public ItemBinding() {
    }

    public ItemBinding(AppDatabase database) {
        this.database = database;
        this.scheduleUpdate = new EntityUpdateAdapter(database, 5);
        this.scheduleInsert = new InboxItemDao(database, 8);
        this.statementPool = new MessageDataStatement(database, 13);
    }

    public ItemBinding(Object first, Object second, Object third, Object fourth, Object fifth, int role) {
        this.role = role;
        if (role == 5) {
            this.kind = first;
            this.title = second;
            this.desc = third;
            this.lastActivity = fourth;
            this.peerNumber = fifth;
        } else {
            this.root = first;
            this.icon = second;
            this.name = third;
            this.remove = fourth;
            this.removeIcon = fifth;
        }
    }

    /** Null, empty and whitespace-only text count as blank. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** Inserts (or replaces) a schedule row and returns its row id; the caller holds the transaction. */
    public static long insert(ItemBinding dao, com.pelrenor.app.models.ScheduleSnapshot schedule) {
        ((androidx.room.RoomDatabase) dao.database).assertNotSuspendingTransaction();
        return dao.scheduleInsert.insertAndReturnId(schedule);
    }

    public static void insertSchedule(ItemBinding dao, com.pelrenor.app.models.ScheduleSnapshot schedule) {
        insert(dao, schedule);
    }

    /** The first row with this server_id, or null when none matches. */
    public com.pelrenor.app.models.ScheduleSnapshot findByServerId(int serverId) {
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM ScheduleMessageRecords WHERE server_id = ?", 1);
        query.bindLong(1, serverId);
        androidx.room.RoomDatabase db = (androidx.room.RoomDatabase) this.database;
        db.assertNotSuspendingTransaction();
        android.database.Cursor cursor = db.query(query);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            com.pelrenor.app.models.ScheduleSnapshot row = new com.pelrenor.app.models.ScheduleSnapshot();
            row.id = cursor.getLong(androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id"));
            row.contactId = cursor.getInt(androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "server_id"));
            row.number = text(cursor, "message_type");
            row.days = text(cursor, "user_number");
            row.startTime = text(cursor, "phone_number");
            row.endTime = text(cursor, "other_number");
            row.body = text(cursor, "message_content");
            row.label = text(cursor, "created_time");
            row.description = text(cursor, "status");
            row.active = cursor.getInt(androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_delivered")) != 0;
            int isRead = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_read");
            // A NULL is_read stays null rather than false.
            row.active2 = cursor.isNull(isRead) ? null : Boolean.valueOf(cursor.getInt(isRead) != 0);
            row.title = text(cursor, "schedule_time_utc");
            return row;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /** Rewrites the row with the snapshot's id; no row changes when none has that id. */
    public void update(com.pelrenor.app.models.ScheduleSnapshot snapshot) {
        androidx.room.RoomDatabase db = (androidx.room.RoomDatabase) this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            scheduleUpdate.handle(snapshot);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static String text(android.database.Cursor cursor, String column) {
        int index = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }
}
