package contacts;

import android.content.Context;
import android.database.Cursor;

import androidx.room.RoomDatabase;

import app.callbacks.AppUtils;

import com.pelrenor.app.db.AppDatabase;
import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.models.MobileNumber;

import java.util.HashSet;

import summary.ContactSnapshot;

/** Reads the unseen incoming texts and calls stored on the device, for summary notifications. */
public final class CursorUtils {
    private CursorUtils() {
    }

    /** Unread incoming calls. */
    public static ContactSnapshot loadMissedCallSnapshot(Context context) {
        return load(context, "SELECT other_number FROM PhoneCallRecords WHERE call_type = 'in' AND NOT is_read ORDER BY id DESC");
    }

    /** Unread incoming texts. */
    public static ContactSnapshot loadUnreadSnapshot(Context context) {
        return load(context, "SELECT other_number FROM TextMessageRecords WHERE message_type = 'in' AND NOT is_read ORDER BY id DESC");
    }

    public static ContactSnapshot emptySnapshot() {
        return new ContactSnapshot(0, 0, "", new HashSet());
    }

    /** The contact name for a number, or the number itself when no contact has it. */
    public static String getDisplayName(Context context, String number) {
        return AppUtils.getContactDisplayName(context, number);
    }

    /** Rows come newest first, so the first row's number is the latest sender. */
    private static ContactSnapshot load(Context context, String sql) {
        PaywallHelper.Companion.initDatabase(context);
        AppDatabase database = PaywallHelper.database;
        if (database == null) {
            return emptySnapshot();
        }
        HashSet<String> numbers = new HashSet<>();
        String lastNumber = "";
        int total = 0;
        Cursor cursor = ((RoomDatabase) database).query(sql, null);
        try {
            while (cursor.moveToNext()) {
                String raw = cursor.isNull(0) ? null : cursor.getString(0);
                String normalized = raw == null ? null : MobileNumber.normalize(raw.trim());
                if (normalized == null || normalized.trim().isEmpty()) {
                    continue;
                }
                normalized = normalized.trim();
                if (total == 0) {
                    lastNumber = normalized;
                }
                total++;
                numbers.add(normalized);
            }
        } finally {
            cursor.close();
        }
        return new ContactSnapshot(total, numbers.size(), lastNumber, numbers);
    }
}
