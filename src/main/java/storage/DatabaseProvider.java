package storage;

import android.database.sqlite.SQLiteDatabase;

/** Gives the database the media cache keeps its index in. */
public interface DatabaseProvider {
    SQLiteDatabase getWritableDatabase();

    SQLiteDatabase getReadableDatabase();
}
