package tasks;

import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;

import com.pelrenor.app.models.Contact;
import com.pelrenor.app.views.Chat;

import listeners.ActionListener;

/** Another try at finding the chat's contact by Chat.phoneNumber (see InboxLoadTask). */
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
        return InboxLoadTask.loadByNumber(resolver, contact, Chat.phoneNumber);
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onAction(result);
    }
}
