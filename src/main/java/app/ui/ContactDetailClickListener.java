/*
 * Handles a tap on a contact row in a list backed by MultiTypeListAdapter. It turns the tapped
 * holder's current position into a ContactEntry and opens an offer dialog for it. The mode given
 * at construction picks the action: 0 opens the contact menu together with the source's screen,
 * and any other value opens the contact dialog. Both paths expect the adapter's source to be a
 * ContactDetail and its items to be ContactEntry objects.
 */
package app.ui;

import android.view.View;

import app.offers.OfferDialogs;

import com.pelrenor.app.models.ContactEntry;
import com.pelrenor.app.views.ContactDetail;
import com.pelrenor.app.views.MultiTypeListAdapter;

public final class ContactDetailClickListener implements android.view.View.OnClickListener {

    /**
     * Fixed at construction; it selects the branch taken in onClick.
     */
    public final int mode;
    public final MultiTypeListAdapter adapter;
    public final InboxViewHolder holder;

    public ContactDetailClickListener(MultiTypeListAdapter multiTypeListAdapter, InboxViewHolder inboxViewHolder, int i) {
        this.mode = i;
        this.adapter = multiTypeListAdapter;
        this.holder = inboxViewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                MultiTypeListAdapter multiTypeListAdapter = adapter;
                // The position is read at click time rather than captured at bind, so it follows
                // later item moves. -1 means the holder is no longer bound to an adapter position,
                // and then the tap is ignored.
                int adapterPosition = holder.getAbsoluteAdapterPosition();
                if (adapterPosition != -1) {
                    ContactEntry contactEntry = (ContactEntry) multiTypeListAdapter.items.get(adapterPosition);
                    ContactDetail source = (ContactDetail) multiTypeListAdapter.source;
                    OfferDialogs.showContactMenu(source, contactEntry, source.getScreen());
                }
                return;
            }
            default: {
                MultiTypeListAdapter multiTypeListAdapter2 = adapter;
                int absoluteAdapterPosition = holder.getAbsoluteAdapterPosition();
                if (absoluteAdapterPosition != -1) {
                    ContactEntry contactEntry = (ContactEntry) multiTypeListAdapter2.items.get(absoluteAdapterPosition);
                    OfferDialogs.showContactDialog((ContactDetail) multiTypeListAdapter2.source, contactEntry);
                }
                return;
            }
        }
    }
}
