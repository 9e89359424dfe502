/*
 * Shows contacts as dial-pad rows in a RecyclerView and wires each row to the dial pad.
 * onCreateViewHolder inflates the row layout into a ContactViewHolder. onBindViewHolder fills in
 * the thumbnail, name and number text, then attaches DialContactClickListener instances that read
 * dialPad and the current list only when clicked. getFilter builds a ContactFilter over the
 * contacts list and gives it a CallbackAdapter bound to this adapter.
 */
package app.dialpad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.bridge.CallbackAdapter;
import app.callbacks.ContactUtils;
import app.callbacks4.ContactFilter;
import app.channels.ui.ChannelDiffCallback;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_call.DialPadNew;
import com.pelrenor.app.models.ContactEntry;

import java.util.ArrayList;

public final class ContactListAdapter extends ListAdapter implements Filterable {
    public static final ChannelDiffCallback sharedOptions = new ChannelDiffCallback(8);
    /**
     * Dial pad that row clicks act on; while it is null the click listeners do nothing.
     */
    public DialPadNew dialPad;
    public LayoutInflater inflater;
    public volatile String lastQuery;
    /**
     * Source list handed to each filter that getFilter creates.
     */
    public ArrayList contacts;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContactViewHolder viewHolder = (ContactViewHolder) holder;
        // Guards against a position past the current list, so getItem is never called out of
        // range; such a row keeps whatever it showed before.
        if (position >= getItemCount()) {
            return;
        }
        ContactEntry contact = (ContactEntry) getItem(position);

        ImageView thumbnailView = viewHolder.thumbnailView;
        View infoContainer = viewHolder.infoContainer;
        ContactUtils.loadThumbnail(thumbnailView, contact.contact);

        TextView nameView = viewHolder.nameView;
        TextView numberView = viewHolder.numberView;
        nameView.setText(contact.getName());
        String number = contact.getRawNumber();
        // Rows without a raw number hide the whole info container and get no new click listeners.
        if (number == null || number.isEmpty()) {
            infoContainer.setVisibility(View.GONE);
        } else {
            infoContainer.setVisibility(View.VISIBLE);
            String typeLabel = contact.getTypeLabel();
            // In-app contacts show the in-app chat label in place of a number.
            if (contact.contact.isInApp()) {
                numberView.setText(R.string.in_app_chat);
            } else {
                // setText replaces any earlier text, so the append below never stacks onto text
                // from a recycled row; for example, label Mobile and number 5551234 give Mobile
                // 5551234.
                numberView.setText(typeLabel);
                String formatted = contact.getFormattedNumber();
                boolean hide;
                if (formatted == null) {
                    hide = false;
                } else {
                    // Numbers starting with this fixed prefix get the resource string appended
                    // instead of their digits.
                    hide = formatted.startsWith("+122333444455555666666777777788888888999999999");
                }
                if (hide) {
                    numberView.append(nameView.getContext().getString(com.tapjoy.sdk.R.string.empty));
                } else {
                    numberView.append(" " + number);
                }
            }
            // A fresh listener is made on each bind: mode 0 fills the dial pad from the info
            // container and mode 1 dials from the call button.
            infoContainer.setOnClickListener(new DialContactClickListener(this, viewHolder, 0));
            ImageView callButton = viewHolder.callButton;
            callButton.setOnClickListener(new DialContactClickListener(this, viewHolder, 1));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = this.inflater;
        // The inflater is made once from the first parent's context and reused for later rows.
        if (layoutInflater == null) {
            Context context = parent.getContext();
            this.inflater = LayoutInflater.from(context);
        }
        View view = this.inflater.inflate(R.layout.list_view_dial_contact, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public final Filter getFilter() {
        boolean filterFlag = false;
        ArrayList contacts = this.contacts;
        // Each call builds a new filter over the current contacts list.
        CallbackAdapter callbackAdapter = new CallbackAdapter(this, 7);
        ContactFilter filter = new ContactFilter(contacts,
                filterFlag, callbackAdapter);

        return filter;
    }

    public ContactListAdapter(DiffUtil.ItemCallback diffCallback) {
        super(diffCallback);
    }
}
