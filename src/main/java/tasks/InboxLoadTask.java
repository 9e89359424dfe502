package tasks;

import android.content.ContentResolver;
import android.content.Context;

import com.pelrenor.app.models.Contact;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import app.callbacks.ContactUtils;
import helpers.TaskExecutor;
import listeners.ActionListener;

/**
 * Opening a conversation by number: fills contact from the address book in the background, then
 * tells listener "load_contact_with_number", or "load_contact_with_number_failed" when no contact
 * has that number. Run it on executor with onComplete as the result callback.
 */
public final class InboxLoadTask implements Callable<String> {
    public final ContentResolver resolver;
    public final ActionListener listener;
    public final Contact contact;
    public final String number;
    public final Executor executor = new TaskExecutor(11);
    public final Consumer<Object> onComplete;

    public InboxLoadTask(Context context, ActionListener listener, Contact contact, String number) {
        this.resolver = context.getContentResolver();
        this.listener = listener;
        this.contact = contact;
        this.number = number;
        this.onComplete = result -> listener.onAction(result instanceof String
                ? (String) result : "load_contact_with_number_failed");
    }

    @Override
    public String call() {
        return loadByNumber(resolver, contact, number);
    }

    /** Copies the address-book contact with number into contact; the answer names the outcome. */
    public static String loadByNumber(ContentResolver resolver, Contact contact, String number) {
        Contact found = ContactUtils.findContactByNumber(resolver, number);
        if (found == null) {
            return "load_contact_with_number_failed";
        }
        contact.copyFrom(found);
        contact.contactId = found.contactId;
        return "load_contact_with_number";
    }
}
