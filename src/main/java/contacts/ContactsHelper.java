package contacts;

import android.content.ContentResolver;

/** Gives contact lookups the content resolver they query. */
public class ContactsHelper {
    public final Object contentResolver;

    public ContactsHelper(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }
}
