/*
 * RecyclerView adapter that shows either the parties of a call or a list of forwarding entries,
 * chosen once by the constructor that builds it. The (items, hasHeader, PhoneCallScreen)
 * constructor sets viewType 0; the (items, activity, hasHeader) constructor sets 1.
 * onCreateViewHolder, getItemCount and onBindViewHolder each switch on that field, so one instance
 * never mixes row kinds. The items list is stored as given and indexed at bind time. In mode 0
 * with a header, the count grows by one and each bound position shifts down by one to reach the
 * list.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ContactUtils;
import app.callbacks.MultiActionClickListener;
import app.callbacks.PhoneNumberUtils;

import cn.pedant.SweetAlert.R;

import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.models.CallForwardingItem;
import com.pelrenor.app.models.ContactEntry;
import com.pelrenor.app.views.PhoneCallScreen;

import java.util.ArrayList;

/**
 * Mode 0 lists the parties of a (conference) call, mode 1 lists call forwarding targets.
 */
public final class CallListAdapter extends RecyclerView.Adapter {
    /**
     * Set only by the constructors; every overridden method switches on it, and any value other
     * than 0 takes the forwarding branch.
     */
    public final int viewType;
    /**
     * Mode 0 casts elements to ContactEntry and the other mode casts them to CallForwardingItem,
     * so a wrong element type fails with ClassCastException at bind; a null list makes
     * getItemCount return 0.
     */
    public final ArrayList items;
    public final Activity activity;
    /**
     * In mode 0 this adds a summary row at position 0; in the forwarding mode it decides whether
     * rows get a click listener.
     */
    public final boolean hasHeader;

    public CallListAdapter(ArrayList items, Activity activity, boolean hasHeader) {
        viewType = 1;
        this.items = items;
        this.activity = activity;
        this.hasHeader = hasHeader;
    }

    /**
     * The view-type argument is ignored, because the viewType field alone picks the layout. The
     * conference button listener set here survives only on rows whose bind does not replace it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (viewType) {
            case 0:
                ConferenceViewHolder conferenceViewHolder = new ConferenceViewHolder(com.google.android.gms.internal.ads.a_2.i(viewGroup, com.pelrenor.app.R.layout.list_view_conference_items, viewGroup, false), hasHeader, (PhoneCallScreen) activity);
                conferenceViewHolder.conferenceButton.setOnClickListener(new AddressTemplate(this, 1));
                return conferenceViewHolder;
            default:
                // Forwarding rows get their holder fields filled here, so DetailViewHolder is only
                // usable after this assignment.
                View view = com.google.android.gms.internal.ads.a_2.i(viewGroup, com.pelrenor.app.R.layout.list_view_item_forwarding, viewGroup, false);
                DetailViewHolder detailViewHolder = new DetailViewHolder(view);
                detailViewHolder.nameView = (TextView) view.findViewById(com.pelrenor.app.R.id.forwarding_name);
                detailViewHolder.contentView = (TextView) view.findViewById(com.pelrenor.app.R.id.forwarding_content);
                detailViewHolder.rowView = view;
                return detailViewHolder;
        }
    }

    /**
     * Example: three conference entries with a header give 4 rows; the same list without a header,
     * or in forwarding mode, gives 3.
     */
    @Override
    public int getItemCount() {
        ArrayList arrayList;
        switch (viewType) {
            case 0:
                arrayList = items;
                if (arrayList == null) {
                    return 0;
                }
                if (hasHeader) {
                    return arrayList.size() + 1;
                }
                return arrayList.size();
            default:
                arrayList = items;
                if (arrayList == null) {
                    return 0;
                }
                return arrayList.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0:
                PhoneCallScreen phoneCallScreen = (PhoneCallScreen) activity;
                ConferenceViewHolder conferenceViewHolder = (ConferenceViewHolder) holder;
                int entryIndex;
                // With a header row the first position is the conference summary
                if (hasHeader) {
                    entryIndex = position - 1;
                } else {
                    entryIndex = position;
                }
                TextView nameView = conferenceViewHolder.contactName;
                ImageView thumbnailView = conferenceViewHolder.thumbnail;
                TextView statusView = conferenceViewHolder.lastAction;
                View mergeView = conferenceViewHolder.mergeButton;
                TextView actionButton = conferenceViewHolder.conferenceButton;
                // The application context supplies the colors, strings and drawables used below,
                // while thumbnails load through the call screen.
                Context context = AppContextHolder.instance.getAppContext();
                ArrayList arrayList = items;
                if (!hasHeader) {
                    ContactEntry contactEntry = (ContactEntry) arrayList.get(entryIndex);
                    if (contactEntry != null) {
                        ContactUtils.loadThumbnail(phoneCallScreen, thumbnailView, contactEntry.contact, false);
                    }
                    nameView.setText(contactEntry.getName());
                    // Only the first row keeps its normal colors and hides both buttons. Every
                    // later row gets the gray on-hold styling, the on-hold text and a swap button.
                    if (position == 0) {
                        // Restore the layout's own text colors if this holder showed a held call.
                        Object nameColors = nameView.getTag(com.pelrenor.app.R.layout.list_view_conference_items);
                        if (nameColors != null) {
                            nameView.setTextColor((ColorStateList) nameColors);
                            statusView.setTextColor((ColorStateList) statusView.getTag(com.pelrenor.app.R.layout.list_view_conference_items));
                        }
                        actionButton.setVisibility(View.GONE);
                        mergeView.setVisibility(View.GONE);
                        statusView.setText(contactEntry.getRawNumber());
                    } else {
                        // Holders are recycled, so the layout's original colors are saved once
                        // under the layout id tag; the position-0 branch above reads that tag to
                        // undo the gray.
                        if (nameView.getTag(com.pelrenor.app.R.layout.list_view_conference_items) == null) {
                            nameView.setTag(com.pelrenor.app.R.layout.list_view_conference_items, nameView.getTextColors());
                            statusView.setTag(com.pelrenor.app.R.layout.list_view_conference_items, statusView.getTextColors());
                        }
                        nameView.setTextColor(context.getColor(R.color.gray_btn_bg_pressed_color));
                        statusView.setTextColor(context.getColor(R.color.gray_btn_bg_pressed_color));
                        statusView.setText(context.getResources().getString(com.pelrenor.app.R.string.make_call_on_hold));
                        actionButton.setVisibility(View.VISIBLE);
                        mergeView.setVisibility(View.VISIBLE);
                        actionButton.setText(com.pelrenor.app.R.string.make_call_conference_swap);
                        Drawable drawable = context.getDrawable(com.pelrenor.app.R.drawable.ic_swap);
                        if (drawable != null) {
                            // setCompoundDrawables draws with the drawable's current bounds, so
                            // they are set to the intrinsic size first.
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        }
                        actionButton.setCompoundDrawables(null, drawable, null, null);
                        actionButton.setOnClickListener(new AddressTemplate(this, 0));
                    }
                    // A row whose name equals the conference-call label gets the conference icon
                    // instead of relying on the loaded thumbnail alone.
                    if (nameView.getText().toString().equals(context.getResources().getString(com.pelrenor.app.R.string.make_call_conference_call))) {
                        thumbnailView.setBackgroundResource(com.pelrenor.app.R.drawable.ic_conference_call);
                    }
                } else if (position == 0) {
                    // Summary row: the party count is the list size, not the row count. Example: 3
                    // entries fill the with_people text with "3".
                    int size = arrayList.size();
                    Context headerContext = AppContextHolder.instance.getAppContext();
                    conferenceViewHolder.contactName.setText(headerContext.getResources().getString(com.pelrenor.app.R.string.make_call_conference_call));
                    statusView.setText(conferenceViewHolder.callScreen.getString(com.pelrenor.app.R.string.with_people, new Object[]{Integer.toString(size)}));
                    mergeView.setVisibility(View.GONE);
                    thumbnailView.setBackgroundResource(com.pelrenor.app.R.drawable.ic_conference_call);
                    actionButton.setVisibility(View.GONE);
                } else {
                    ContactEntry contactEntry = (ContactEntry) arrayList.get(entryIndex);
                    if (contactEntry != null) {
                        ContactUtils.loadThumbnail(phoneCallScreen, thumbnailView, contactEntry.contact, false);
                    }
                    nameView.setText(contactEntry.getName());
                    // The number goes under the name only when the two differ, so a contact saved
                    // without a name does not show the same number twice.
                    if (!contactEntry.getName().equals(contactEntry.getRawNumber()) && hasHeader) {
                        statusView.setText(contactEntry.getRawNumber());
                    } else {
                        statusView.setText("");
                    }
                    mergeView.setVisibility(View.GONE);
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setText(context.getResources().getString(com.pelrenor.app.R.string.make_call_conference_drop));
                    actionButton.setVisibility(View.VISIBLE);
                    // Each party row gets a drop button whose listener carries code 25 together
                    // with this row's entry.
                    actionButton.setOnClickListener(new MultiActionClickListener(25, this, contactEntry));
                }
                // Final pass for every mode-0 row. An empty name takes the status text. The status
                // is then cleared when it is empty, or when the name fails
                // PhoneNumberUtils.isAllowedNumber, but never when it is the on-hold text.
                if (statusView.getText() != null) {
                    String status = statusView.getText().toString();
                    String name = nameView.getText().toString();
                    if (name.equals("")) {
                        nameView.setText(status);
                        name = status;
                    }
                    if ((status.equals("") || !PhoneNumberUtils.isAllowedNumber(name)) && !status.equals(context.getResources().getString(com.pelrenor.app.R.string.make_call_on_hold))) {
                        statusView.setText("");
                    }
                }
                return;
            default:
                DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
                // Forwarding rows have no header offset, so the position indexes the list
                // directly.
                CallForwardingItem callForwardingItem = (CallForwardingItem) items.get(position);
                TextView memberNameView = detailViewHolder.nameView;
                TextView modeView = detailViewHolder.contentView;
                memberNameView.setText(callForwardingItem.memberName);
                // Only the exact value "mobile_app" shows the app label; any other transfer mode
                // shows the number label.
                if (callForwardingItem.transferMode.equals("mobile_app")) {
                    modeView.setText(com.pelrenor.app.R.string.app);
                } else {
                    modeView.setText(com.pelrenor.app.R.string.number);
                }
                // With hasHeader false the rows stay unclickable. A recycled view keeps whatever
                // listener an earlier bind gave it.
                if (hasHeader) {
                    detailViewHolder.rowView.setOnClickListener(new ActionClickListener2(this, callForwardingItem, position, 0));
                }
                return;
        }
    }

    /**
     * Conference mode constructor; taking a PhoneCallScreen is what makes the activity casts in
     * mode 0 succeed.
     */
    public CallListAdapter(ArrayList items, boolean hasHeader, PhoneCallScreen activity) {
        viewType = 0;
        this.items = items;
        this.hasHeader = hasHeader;
        this.activity = activity;
    }
}
