/*
 * Rewrites a contact's stored local-format phone numbers into an international number that starts
 * with "+". writeNumber checks its inputs and builds a ContactWriteTask. It runs that task at once
 * when WRITE_CONTACTS is already held; otherwise it registers a one-off result launcher on the
 * activity and hands the task to a HardWarningBinding. updateContactNumbers does the database work
 * and is reached through writeExecutor.
 */
package app.callbacks5;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.t0_2;

import app.callbacks.AppUtils;
import app.callbacks.ContactUtils;

import com.pelrenor.app.db.AppContextHolder;

import v.c_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ContactWriter {
    /**
     * One thread, so contact writes run one at a time in the order they were submitted.
     */
    public static final ExecutorService writeExecutor = Executors.newSingleThreadExecutor();

    // Replaces the contact's local-format numbers whose digits match with the international number.
    public static int updateContactNumbers(ContentResolver contentResolver, long contactId, String digits, String phoneNumber) {
        int updateContactNumbers = 0;
        // Reads each phone row's _id and number (data1) for the given contact.
        Cursor query = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"_id", "data1"}, "contact_id = ?", new String[]{Long.toString(contactId)}, null);
        if (query == null) {
            if (query != null) {
                query.close();
            }
        } else {
            try {
                while (query.moveToNext()) {
                    String string = query.getString(1);
                    // A row matches when its number is present, does not already start with "+",
                    // and has exactly the same digits. For example, a stored "(020) 123" gives
                    // "020123" and matches digits "020123".
                    if (string != null && !string.trim().startsWith("+") && digits.equals(string.replaceAll("\\D", ""))) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("data1", phoneNumber);
                        // data4 is the phone row's normalized-number column, so both the shown
                        // number and the normalized form get the international value.
                        contentValues.put("data4", phoneNumber);
                        // Each row is updated by its own _id, and the counts are summed into the
                        // return value.
                        updateContactNumbers += contentResolver.update(ContactsContract.Data.CONTENT_URI, contentValues, "_id = ?", new String[]{Long.toString(query.getLong(0))});
                    }
                }
            } catch (Throwable th) {
                // On failure the cursor is closed before rethrowing, and any close error is
                // attached as suppressed so the original error is kept.
                try {
                    query.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
            query.close();
        }
        return updateContactNumbers;
    }

    public static void writeNumber(Activity activity, Long contactId, String number, String normalized) {
        // Preconditions: a positive contact id and a normalized number starting with "+". The
        // number must be non-null and contain at least one digit.
        if (contactId == null || contactId <= 0) return;
        if (normalized == null || !normalized.startsWith("+")) return;
        final String digits = number.replaceAll("\\D", "");
        if (digits.isEmpty()) return;

        final Context appContext = AppContextHolder.instance.getContext();
        if (appContext == null) return;

        final ContentResolver contentResolver = appContext.getApplicationContext().getContentResolver();
        final ContactWriteTask task = new ContactWriteTask(contentResolver, contactId, digits, normalized, 0);

        // With permission already held, run() posts the write to writeExecutor and returns at
        // once.
        if (ContactUtils.hasPermissions(appContext, new String[]{"android.permission.WRITE_CONTACTS"})) {
            task.run();
            return;
        }

        // The permission request is made only from a valid ComponentActivity that already holds
        // READ_CONTACTS; in every other case nothing is written.
        if (!(activity instanceof ComponentActivity)) return;
        if (AppUtils.isActivityInvalid(activity)) return;
        if (!ContactUtils.hasPermissions(appContext, new String[]{"android.permission.READ_CONTACTS"})) return;

        // The one-element array lets the callback built on the next statement refer to the
        // launcher that the same statement assigns.
        final c_2[] launcher = new c_2[1];
        
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().d(
                "contact_number_writer_" + System.nanoTime(), 
                new t0_2(2), 
                new HardWarningBinding(1, launcher, task));
        
        launcher[0].a("android.permission.WRITE_CONTACTS", null);
    }
}
