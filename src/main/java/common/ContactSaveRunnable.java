package common;

import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.models.Contact;

/** Saves a contact row in the background (kind 10: after the chat screen changed its settings). */
public final class ContactSaveRunnable implements Runnable {
    public final Contact contact;
    public final int kind;

    public ContactSaveRunnable(Contact contact, int kind) {
        this.contact = contact;
        this.kind = kind;
    }

    @Override
    public void run() {
        PaywallHelper.subscriptionDao.insertContact(contact);
    }
}
