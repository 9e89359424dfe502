/*
 * Click handler bound to one contact row, whose type picks among dialing, opening the contact
 * detail screen and opening a chat. Each branch reaches the host through the adapter's source
 * field, cast to ContactListActivity, and does nothing when that source is null; a source of
 * another class throws ClassCastException.
 */
package app.contacts3;

import android.content.Intent;
import android.view.View;

import app.callbacks.AnalyticsComponent;
import app.callbacks.Navigator;

import com.pelrenor.app.feature_contacts.ui.ContactListActivity;
import com.pelrenor.app.models.ContactEntry;
import com.pelrenor.app.views.Chat;
import com.pelrenor.app.views.ContactDetail;
import com.pelrenor.app.views.MultiTypeListAdapter;

/**
 * The type chooses the action: 0 (call icon) dials the contact's number, 1 (row) opens the
 * detail screen, and any other value (message icon) opens the chat with the number.
 */
public final class ContactRowClickListener implements View.OnClickListener {

    public final int type;
    public final MultiTypeListAdapter adapter;
    public final ContactEntry contact;

    public ContactRowClickListener(MultiTypeListAdapter adapter, ContactEntry contact, int type) {
        this.type = type;
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {

            case 0: {
                ContactListActivity activity = (ContactListActivity) this.adapter.source;
                if (activity != null) {
                    AnalyticsComponent currentScreen = activity.getScreen();
                    // Dialing passes the formatted number together with the entry and the current
                    // analytics screen.
                    Navigator.dialNumber(this.contact.getFormattedNumber(), activity, this.contact, currentScreen);
                    return;
                }
                return;
            }

            case 1: {
                ContactListActivity activity = (ContactListActivity) this.adapter.source;
                if (activity != null) {
                    Intent i = new Intent(activity, ContactDetail.class);
                    Long id = contact.getContactId();
                    // A contact without an id sends -1 under address_book_id, so the detail screen
                    // always receives a long extra.
                    i.putExtra("address_book_id", id == null ? -1L : id.longValue());
                    activity.startActivity(i);
                }
                return;
            }
        }

        {
            // Reached only for types other than 0 and 1, because both of those cases return before
            // leaving the switch.
            ContactListActivity activity = (ContactListActivity) this.adapter.source;
            if (activity != null) {
                Intent chat = new Intent(activity, Chat.class);
                chat.putExtra("number", this.contact.getFormattedNumber());
                activity.startActivity(chat);
            }
        }
    }
}
