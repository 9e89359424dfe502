package data;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.pelrenor.app.feature_call.DialPadNew;
import com.pelrenor.app.models.MobileNumber;

import java.io.IOException;
import java.util.HashMap;

/** Reads the device contacts' phone numbers for the dial pad. */
public class ContactLookup {
    /**
     * Normalized number to display name for every contact phone. Contacts that cannot be read
     * (no permission, no provider) fail with IOException.
     */
    public static HashMap<String, String> loadNumbers(DialPadNew dialPad) throws IOException {
        ContentResolver resolver = dialPad.getContentResolver();
        HashMap<String, String> numbers = new HashMap<>();
        String[] columns = {ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns, null, null, null)) {
            if (cursor == null) {
                throw new IOException("Contacts provider unavailable");
            }
            while (cursor.moveToNext()) {
                String number = cursor.getString(0);
                if (number != null && !number.isEmpty()) {
                    numbers.put(MobileNumber.normalize(number), cursor.getString(1));
                }
            }
        } catch (SecurityException e) {
            throw new IOException("No permission to read contacts", e);
        }
        return numbers;
    }
}
