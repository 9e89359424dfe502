/*
 * Runs one of two contact jobs in the background, chosen by which constructor built the task, and
 * hands back a result string through ProgressAsyncTask.onPostExecute. Mode 1 reads a contact from
 * the address book through the resolver and tags it with a unified id. It then records a
 * ContactLink for each of the contact's numbers. Mode 0 fills a caller-supplied Contact,
 * preferring the stored database entry over the address book. value holds the payload for the
 * mode: a Long for mode 1 and the Contact to fill for mode 0.
 */
package app.tasks7;

import android.content.ContentResolver;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.callbacks.ContactUtils;
import events.EventListener2;

import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.views.Chat;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.ContactLink;
import com.pelrenor.app.models.MobileNumber;

import java.util.HashMap;

public final class ContactLoadTask extends ProgressAsyncTask {
    public final Long contactId;
    /**
     * Only the constructors set this: the Chat constructor sets 1 and the other sets 0.
     * doInBackground switches on it and casts value to match.
     */
    public final int mode;
    public final Object value;
    public final ContentResolver resolver;

    public ContactLoadTask(@NonNull Chat context, @NonNull Chat callback,
                           @NonNull ContentResolver resolver, @Nullable Long contactId,
                           @NonNull Long unifiedId) {
        super(context, callback);
        this.mode = 1;
        this.contactId = contactId;
        this.value = unifiedId;
        this.resolver = resolver;
    }

    public ContactLoadTask(@NonNull Context context, @NonNull ContentResolver resolver,
                           @NonNull Long contactId, @NonNull Contact toSave,
                           @NonNull EventListener2 callback) {
        super(context, callback);
        this.mode = 0;
        this.contactId = contactId;
        this.value = toSave;
        this.resolver = resolver;
    }

    @NonNull
    @WorkerThread
    @Override
    public final String doInBackground(@NonNull Void... params) {
        switch (mode) {
            case 1: {
                Long unifiedId = (Long) value;
                // A null contactId, or a contact the resolver cannot load, falls through to the
                // failed result and leaves the link table unchanged.
                if (contactId != null) {
                    Contact c = ContactUtils.loadContact(resolver, contactId);
                    if (c != null) {
                        c.unifiedId = unifiedId;
                        c.linkContacts();
                        HashMap<Integer, MobileNumber> numbers = c.numbers;
                        for (Integer key : numbers.keySet()) {
                            MobileNumber number = numbers.get(key);
                            if (number != null) {
                                String number2 = number.number;
                                // Upsert by number: a number with no stored link is inserted, and
                                // an existing one is overwritten with this unifiedId and
                                // contactId, so a number already linked elsewhere moves to this
                                // contact. Null entries in the numbers map are skipped.
                                if (PaywallHelper.notificationDao
                                        .findByNumber(number2) == null) {
                                    PaywallHelper.notificationDao
                                            .insert(new ContactLink(
                                                    number2, unifiedId, contactId));
                                } else {
                                    PaywallHelper.notificationDao
                                            .update(new ContactLink(
                                                    number2, unifiedId, contactId));
                                }
                            }
                        }
                        return "save_new_contact_by_id";
                    }
                }
                return "save_new_contact_by_id_failed";
            }

            case 0:
            default: {
                Contact toSave = (Contact) value;
                // The stored entry wins over the address book, which is read only when no stored
                // entry matches contactId. Whichever source is used, its contactId is set to the
                // requested id before toSave copies from it.
                Contact entryByAddrBookId = PaywallHelper.subscriptionDao
                        .findContactByAddressBookId(contactId);
                if (entryByAddrBookId != null) {
                    entryByAddrBookId.contactId = contactId;
                    toSave.copyFrom(entryByAddrBookId);
                } else {
                    Contact contact2 = ContactUtils.loadContact(resolver, contactId);
                    if (contact2 != null) {
                        contact2.contactId = contactId;
                        toSave.copyFrom(contact2);
                    }
                }
                break;
            }
        }

        // Mode 0 reaches this line whether or not either source found the contact. The caller gets
        // the same result either way, and toSave is left unchanged when nothing matched.
        return "find_contact_by_id";
    }
}
