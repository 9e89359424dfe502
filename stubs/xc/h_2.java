// Stand-in for Google datatransport's SQLiteEventStore (not served), as named by R8: an in-memory store that holds no queued events and counts dropped ones.
package xc;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class h_2 implements d_2, c_2 {
    public a_2 d = new a_2();
    /** Dropped-event counts by "reason/log source". */
    public final Map<String, Long> dropped = new HashMap<>();
    private SQLiteDatabase db;

    /** The database, made on first use with an empty events table. */
    public synchronized SQLiteDatabase b() {
        if (db == null) {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY)");
            db.execSQL("CREATE TABLE event_metadata (event_id INTEGER, name TEXT, value TEXT)");
        }
        return db;
    }

    /** Events of this context waiting for upload, at most limit; none are queued here. */
    public ArrayList<b> l(SQLiteDatabase database, qc.i_2 context, int limit) {
        return new ArrayList<>();
    }

    /** The ids as an SQL list, e.g. "(4,7,9)". */
    public static String p(Iterable ids) {
        StringBuilder sb = new StringBuilder("(");
        Iterator it = ids.iterator();
        while (it.hasNext()) {
            sb.append(it.next());
            if (it.hasNext()) {
                sb.append(',');
            }
        }
        return sb.append(')').toString();
    }

    /** Records count events dropped for reason from logSource. */
    public void n(long count, tc.c_2 reason, String logSource) {
        dropped.merge(reason + "/" + logSource, count, Long::sum);
    }
}
