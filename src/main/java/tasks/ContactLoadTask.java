package tasks;

import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;

import com.pelrenor.app.models.Contact;

import listeners.ActionListener;

/**
 * The chat's number is in no address-book contact (see InboxLoadTask): the contact made up from the
 * bare number is saved in the app's contacts, as the call screen does, and the chat hears
 * "save_contact".
 */
public final class ContactLoadTask extends AsyncTask<Void, Void, String> {
    public final ContentResolver resolver;
    public final ActionListener listener;
    public final Contact contact;

    public ContactLoadTask(Context context, ActionListener listener, Contact contact) {
        this.resolver = context.getContentResolver();
        this.listener = listener;
        this.contact = contact;
    }

    @Override
    protected String doInBackground(Void... params) {
        contact.linkContacts();
        return "save_contact";
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onAction(result);
    }
}
