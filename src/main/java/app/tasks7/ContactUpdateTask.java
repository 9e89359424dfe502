/*
 * Re-links one contact after the user changes its notification or pin setting. It loads the local
 * copy by address-book id and the matching system contact. When both exist, it deletes every link
 * row under the local unifiedId inside a transaction, copies the settings and ids onto the system
 * contact and links it again. When either is missing nothing is written, and the same status
 * string is returned either way.
 */
package app.tasks7;

import android.content.ContentResolver;
import android.content.Context;

import app.callbacks.ContactUtils;
import events.EventListener2;

import com.pelrenor.app.db.ChooseAppItemBinding;
import com.pelrenor.app.db.MessageDataStatement;
import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.models.Contact;


public final class ContactUpdateTask extends ProgressAsyncTask {

    public final ContentResolver resolver;
    /**
     * Address-book id, used both for the local lookup and for the system contact lookup.
     */
    public final Long contactId;
    public final boolean notifyEnabled;
    public final boolean pinned;

    public ContactUpdateTask(Context context, EventListener2 listener2, ContentResolver resolver, Long contactId, boolean notifyEnabled, boolean pinConvo) {
        super(context, listener2);
        this.contactId = contactId;
        this.resolver = resolver;
        this.notifyEnabled = notifyEnabled;
        this.pinned = pinConvo;
    }

    @Override
    public final String doInBackground(Void... objects) {
        Contact localContact = PaywallHelper.subscriptionDao.findContactByAddressBookId(contactId);
        Contact systemContact = ContactUtils.INSTANCE.findSystemContact(resolver, contactId);
        if (systemContact != null && localContact != null) {
            ChooseAppItemBinding contactPhoneNumberDao = PaywallHelper.notificationDao;
            Long unifiedId = localContact.unifiedId;
            androidx.room.RoomDatabase db = contactPhoneNumberDao.database;
            db.assertNotSuspendingTransaction();
            // Delete every link of the local contact's id inside a transaction (statement 2 is
            // "DELETE FROM ContactPhoneNumberTable WHERE contact_id = ?")
            androidx.room.SharedSQLiteStatement statementHolder = new MessageDataStatement(db, 2);
            androidx.sqlite.db.SupportSQLiteStatement statement = statementHolder.acquire();
            // A null unifiedId is bound as NULL, which matches no row under "=", so nothing is
            // deleted.
            if (unifiedId == null) {
                statement.bindNull(1);
            } else {
                statement.bindLong(1, unifiedId);
            }
            // The delete runs in its own transaction. The statement is handed back to its holder
            // in the finally block, so it can be reused after a failure.
            db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                statementHolder.release(statement);
            }

            // notifyEnabled is stored in blocked and pinned in starred.
            systemContact.blocked = notifyEnabled;
            systemContact.starred = pinned;
            // Keeping the local unifiedId puts the rebuilt links under the same id the delete just
            // cleared.
            systemContact.unifiedId = localContact.unifiedId;
            systemContact.contactId = contactId;
            systemContact.linkContacts();
        }
        return "save_update_contact";
    }

}
