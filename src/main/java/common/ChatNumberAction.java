package common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.ContactsContract;

import com.pelrenor.app.views.Chat;

/** Kind 0: once contact access is granted, opens the system's new-contact form for the chat number. */
public final class ChatNumberAction implements Runnable {
    public final Chat chat;
    public final String number;
    public final int kind;

    public ChatNumberAction(Chat chat, String number, int kind) {
        this.chat = chat;
        this.number = number;
        this.kind = kind;
    }

    @Override
    public void run() {
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
        try {
            chat.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
