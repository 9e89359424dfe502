package cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.pelrenor.app.db.BenefitListBinding;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;

import storage.DatabaseProvider;

/**
 * Keeps the content index of the media cache in a database table (one row per entry: id, key and
 * metadata), named after the cache uid given to onSizeUpdated. Changes are kept until saveIfDirty.
 */
public final class DatabaseIndexStore implements CacheIndexStore {

    private static final String[] COLUMNS = {"id", "key", "metadata"};

    private final DatabaseProvider databaseProvider;
    /** Entries changed since the last store, by id; a null value means the entry was removed. */
    private final SparseArray<CacheEntry> pendingUpdates = new SparseArray<>();
    private String tableName;

    public DatabaseIndexStore(DatabaseProvider databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public void onSizeUpdated(long uid) {
        tableName = "ExoPlayerCacheIndex" + Long.toHexString(uid);
    }

    @Override
    public boolean cacheExists() {
        Cursor cursor = databaseProvider.getReadableDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[] {tableName});
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void deleteFiles() {
        databaseProvider.getWritableDatabase().execSQL("DROP TABLE IF EXISTS " + tableName);
        pendingUpdates.clear();
    }

    @Override
    public void readEntries(HashMap content, SparseArray idToKey) throws IOException {
        if (!cacheExists()) {
            return;
        }
        Cursor cursor = databaseProvider.getReadableDatabase().query(tableName, COLUMNS, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                String key = cursor.getString(1);
                byte[] blob = cursor.getBlob(2);
                CacheMetadata metadata = BenefitListBinding.readIndex(new DataInputStream(new ByteArrayInputStream(blob)));
                content.put(key, new CacheEntry(id, key, metadata));
                idToKey.put(id, key);
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public void writeEntries(HashMap content) throws IOException {
        SQLiteDatabase database = databaseProvider.getWritableDatabase();
        database.beginTransaction();
        try {
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
            createTable(database);
            for (Object item : content.values()) {
                addOrUpdateRow(database, (CacheEntry) item);
            }
            database.setTransactionSuccessful();
            pendingUpdates.clear();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void saveIfDirty(HashMap content) throws IOException {
        if (pendingUpdates.size() == 0) {
            return;
        }
        SQLiteDatabase database = databaseProvider.getWritableDatabase();
        database.beginTransaction();
        try {
            createTable(database);
            for (int i = 0; i < pendingUpdates.size(); i++) {
                CacheEntry entry = pendingUpdates.valueAt(i);
                if (entry == null) {
                    database.delete(tableName, "id = ?", new String[] {Integer.toString(pendingUpdates.keyAt(i))});
                } else {
                    addOrUpdateRow(database, entry);
                }
            }
            database.setTransactionSuccessful();
            pendingUpdates.clear();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void onEntryAdded(CacheEntry entry) {
        pendingUpdates.put(entry.id, entry);
    }

    @Override
    public void onEntryUpdated(CacheEntry entry, boolean neverStored) {
        if (neverStored) {
            pendingUpdates.delete(entry.id);
        } else {
            pendingUpdates.put(entry.id, null);
        }
    }

    private void createTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName
                + " (id INTEGER PRIMARY KEY NOT NULL, key TEXT NOT NULL, metadata BLOB NOT NULL)");
    }

    private void addOrUpdateRow(SQLiteDatabase database, CacheEntry entry) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        BenefitListBinding.writeIndex(entry.metadata, new DataOutputStream(bytes));
        ContentValues values = new ContentValues();
        values.put("id", entry.id);
        values.put("key", entry.key);
        values.put("metadata", bytes.toByteArray());
        database.replaceOrThrow(tableName, null, values);
    }
}
