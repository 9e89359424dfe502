package app.callbacks;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.provider.ContactsContract;

/**
 * Run once the contacts permission is granted for a restricted number: opens the contact in the
 * phone's contacts app so the number can be corrected, or, for a contact not saved yet (id -1), a
 * new contact with the name filled in.
 */
public final class ContactPermissionAction implements Runnable {
    public final long contactId;
    public final String name;
    public final Activity activity;

    public ContactPermissionAction(long contactId, String name, Activity activity) {
        this.contactId = contactId;
        this.name = name;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        Intent intent;
        if (contactId >= 0) {
            intent = new Intent(Intent.ACTION_EDIT,
                    ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId));
        } else {
            intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
            intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        }
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            AnalyticsLogger.getInstance().reportError(e);
        }
    }
}
