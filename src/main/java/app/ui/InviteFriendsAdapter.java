/*
 * Turns contact entries into invite rows, each with a check-box icon. onCreateViewHolder builds
 * each InviteFriendHolder, finds its check image and attaches a row click listener.
 * onBindViewHolder passes binding to bindContactRow, which lets the base class fill the contact
 * data and then sets the icon from the entry's selected flag. Filtering goes through a RateFilter
 * built on this adapter.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.MultiActionClickListener;

import com.pelrenor.app.R;
import com.pelrenor.app.models.ContactEntry;
import com.pelrenor.app.views.RunnableTask;

import java.util.ArrayList;

public final class InviteFriendsAdapter extends ContactListBaseAdapter {
    public ViewGroup parent;
    public RunnableTask task;

    public InviteFriendsAdapter(ArrayList contactEntries) {
        super(contactEntries);
    }

    @Override
    public final Filter getFilter() {
        return new RateFilter(this, 2);
    }

    @Override
    public final void bindContactRow(ContactViewHolder contactViewHolder, int position) {
        // The base class binds the shared contact fields first. The icon then reads the entry at
        // this position in visibleItems, so filtered positions line up with what is shown.
        super.bindContactRow(contactViewHolder, position);
        if (contactViewHolder instanceof InviteFriendHolder) {
            // Both branches set an icon, so a recycled holder never keeps the previous row's
            // checked state.
            if (((ContactEntry) this.visibleItems.get(position)).selected) {
                ((InviteFriendHolder) contactViewHolder).checkBox.setImageResource(R.drawable.ic_check_square);
            } else {
                ((InviteFriendHolder) contactViewHolder).checkBox.setImageResource(R.drawable.ic_check_box_square_empty);
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindContactRow((ContactViewHolder) viewHolder, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Remembers the last parent group passed in; each call overwrites it.
        this.parent = viewGroup;
        View view = com.google.android.gms.internal.ads.a_2.i(viewGroup, R.layout.list_invite_friends_item, viewGroup, false);
        InviteFriendHolder inviteFriendHolder = new InviteFriendHolder(view);
        inviteFriendHolder.checkBox = (ImageView) view.findViewById(R.id.invite_friends_check);
        // toggles the row's selection when the whole row is tapped
        MultiActionClickListener clickListener = new MultiActionClickListener(29, this, inviteFriendHolder);
        inviteFriendHolder.itemView.setOnClickListener(clickListener);
        return inviteFriendHolder;
    }
}
