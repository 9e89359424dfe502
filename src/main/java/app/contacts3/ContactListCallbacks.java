/*
 * Connects the contact list screen to two event sources. As an Observer it copies each emitted
 * contact list into the activity's adapter. As an activity-result callback it reacts to an OK
 * result by finding a contact through the contacts provider and passing its id to a
 * BackgroundTask. Both paths act on the one ContactListActivity given to the constructor, using
 * its adapter, content resolver and analytics screen.
 */
package app.contacts3;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.activity.result.ActivityResult;
import androidx.lifecycle.Observer;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.ClickDispatcher2;
import app.callbacks.ContactUtils;
import app.tasks7.BackgroundTask;

import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.feature_contacts.ui.ContactListActivity;
import com.pelrenor.app.models.ContactEntry;
import com.pelrenor.app.views.MultiTypeListAdapter;

import java.util.List;

public final class ContactListCallbacks implements Observer, androidx.activity.result.ActivityResultCallback {

    public final ContactListActivity activity;

    public ContactListCallbacks(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object arg0) {
        // A null emission leaves the adapter empty rather than keeping stale rows, and the full
        // notifyDataSetChanged refresh redraws every row.
        List<ContactEntry> contacts = (List) arg0;
        MultiTypeListAdapter adapter = this.activity.contactAdapter;
        adapter.items.clear();
        if (contacts != null) {
            adapter.items.addAll(contacts);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResult contactsResult = (ActivityResult) result;

        // -1 is Activity.RESULT_OK; a cancelled or any other result does nothing.
        if (contactsResult.getResultCode() == -1) {
            String[] perms = new String[]{
                    "android.permission.READ_CONTACTS",
                    "android.permission.WRITE_CONTACTS"};

            // Both read and write permission must be held; otherwise the denial is only logged to
            // analytics and no query runs.
            if (ContactUtils.hasPermissions(AppContextHolder.instance.getContext(), perms)) {
                ContentResolver resolver = activity.getContentResolver();

                // try-with-resources closes the cursor; a null cursor skips both the close and the
                // count check below.
                try (Cursor cursor = resolver.query(
                        ContactsContract.Contacts.CONTENT_URI, null, null, null, null)) {

                    if (cursor != null && cursor.getCount() > 0) {
                        // The id comes from the last row in the order the provider returned.
                        if (cursor.moveToLast()) {
                            int idx = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                            long contactId = cursor.getLong(idx);
                            new BackgroundTask(activity,
                                    new ClickDispatcher2(activity, 4),
                                    resolver, contactId, 3).execute();
                        }
                    }
                }

            } else {
                AnalyticsLogger.getInstance().logEventWithLabel(
                        this.activity.getScreen(), AnalyticsEvent.saveContacts, "No read or write contacts permission");
            }
        }
    }
}
