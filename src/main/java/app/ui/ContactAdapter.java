/*
 * Adapts a contact list for a RecyclerView on top of ContactListBaseAdapter, which receives the
 * list. It creates row holders from the chat contact layout, wires each row's box to a click
 * listener that gets the adapter and the holder, and hands out a new RateFilter on each getFilter
 * call.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.MultiActionClickListener;

import com.pelrenor.app.R;
import com.pelrenor.app.views.NewMessage;

import java.util.ArrayList;

public final class ContactAdapter extends ContactListBaseAdapter {
    /**
     * Static, so the flag is shared by every ContactAdapter instance rather than held per adapter.
     */
    public static boolean selectionMode = false;
    public NewMessage newMessage;

    @Override
    public Filter getFilter() {
        return new RateFilter(this, 0);
    }

    public ContactAdapter(ArrayList arrayList) {
        super(arrayList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = com.google.android.gms.internal.ads.a_2.i(viewGroup, R.layout.list_view_contact_items_for_chat,
                viewGroup, false);
        ContactViewHolder viewHolder = new ContactViewHolder(v);
        // Only the box view gets the listener; it receives both this adapter and the holder so a
        // tap can act on that row.
        viewHolder.box.setOnClickListener(new MultiActionClickListener(26, this, viewHolder));
        return viewHolder;
    }
}
