/*
 * Handles clicks on the NewMessage screen. The action code set at construction decides whether
 * work is deferred onto the contact list's message queue or the contacts permission is requested.
 */
package app.callbacks4;

import android.view.View;

import app.callbacks.ContactUtils;
import app.delegate2.CacheHelper;
import app.ui.ContactDetailAction;

import com.pelrenor.app.views.NewMessage;

public final class NewMessageClickListener implements View.OnClickListener {
    public final int action;

    public final NewMessage message;

    public NewMessageClickListener(NewMessage message, int action) {
        super();
        this.action = action;
        this.message = message;
    }

    public void onClick(View view) {
        NewMessage message = this.message;

        // Non-zero actions post ContactDetailAction kind 19 to run after this click returns; action 0
        // requests READ_CONTACTS.
        if(action != 0) {
            message.contactList.post(new ContactDetailAction(message, 19));
        }
        else {
            // CacheHelper kind 10 is handed to requestPermission as the follow-up for the request.
            ContactUtils.requestPermission(message, "android.permission.READ_CONTACTS", new CacheHelper(message, 10));
        }
    }
}
