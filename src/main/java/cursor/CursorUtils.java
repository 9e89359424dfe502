package cursor;

import android.database.Cursor;

/**
 * Column lookups for generated DAO code, and a holder that moves over and releases one cursor.
 */
public final class CursorUtils {
    public final Cursor cursor;

    public CursorUtils(Cursor cursor) {
        this.cursor = cursor;
    }

    /** -1 when the column is absent; also tries the backtick-quoted name. */
    public static int getColumnIndex(Cursor c, String name) {
        int index = c.getColumnIndex(name);
        if (index >= 0) {
            return index;
        }
        return c.getColumnIndex("`" + name + "`");
    }

    public static int getColumnIndexOrThrow(Cursor c, String name) {
        int index = getColumnIndex(c, name);
        if (index >= 0) {
            return index;
        }
        return c.getColumnIndexOrThrow(name);
    }

    public void setCurrentPosition(int position) {
        cursor.moveToPosition(position);
    }

    public void release() {
        cursor.close();
    }
}
