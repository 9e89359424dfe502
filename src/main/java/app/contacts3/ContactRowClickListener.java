package app.contacts3;

import android.content.Intent;
import android.view.View;

import app.callbacks.AnalyticsComponent;
import app.offers.ContactActions;

import com.pelrenor.app.feature_contacts.ui.ContactListActivity;
import com.pelrenor.app.models.ContactEntry;
import com.pelrenor.app.views.ContactDetail;
import com.pelrenor.app.views.MultiTypeListAdapter;

/**
 * The type chooses the action: 0 shows contact options, 1 opens the detail screen, and any other
 * value shows the contact menu.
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
                // The adapter source must be a ContactListActivity or null, because the cast
                // throws otherwise. A null source makes the click do nothing.
                ContactListActivity activity = (ContactListActivity) this.adapter.source;
                if (activity != null) {
                    AnalyticsComponent currentScreen = activity.getScreen();
                    ContactActions.showContactOptions(activity, this.contact, currentScreen);
                    return;
                }
                return;
            }

            case 1: {
                ContactListActivity activity = (ContactListActivity) this.adapter.source;
                if (activity != null) {
                    Intent i = new Intent(activity, ContactDetail.class);
                    Long id = contact.getContactId();
                    // A contact without an id is passed as -1, so the extra is always a long.
                    i.putExtra("address_book_id", id == null ? -1L : id.longValue());
                    activity.startActivity(i);
                }
                return;
            }
        }

        {
            ContactListActivity activity = (ContactListActivity) this.adapter.source;
            if (activity != null) {
                ContactActions.showContactMenu(activity, this.contact);
            }
        }
    }
}
