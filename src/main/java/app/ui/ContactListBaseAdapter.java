/*
 * Abstract RecyclerView adapter for a contact list that mixes header rows and contact rows;
 * onCreateViewHolder and getFilter are not defined here, so subclasses supply them. It keeps two
 * lists, originalItems and visibleItems, and sets both to the same list at construction and in
 * updateItems, while getItemCount and bindContactRow read only visibleItems. onBindViewHolder
 * casts each holder to ContactViewHolder and passes it to bindContactRow, which shows either the
 * header delimiter or the name and number box. updateItems diffs the old visible list against the
 * new one with ListDiffCallback mode 0 before swapping the lists.
 */
package app.ui;

import android.view.View;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.R;
import app.callbacks.AnalyticsLogger;
import com.pelrenor.app.models.ContactEntry;
import util.MethodToInvoke;

import java.util.ArrayList;

/**
 * Base RecyclerView adapter for a filterable contact list with header rows.
 */
public abstract class ContactListBaseAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * The unfiltered list; the constructor and updateItems point it at the same list as
     * visibleItems.
     */
    public ArrayList<ContactEntry> originalItems;
    /**
     * The rows currently shown. It may be null, which getItemCount treats as zero rows.
     */
    public ArrayList<ContactEntry> visibleItems;

    /**
     * @param items complete contact list (headers plus entries) to display.
     */
    public ContactListBaseAdapter(ArrayList<ContactEntry> items) {
        this.originalItems = items;
        this.visibleItems = items;
    }

    @Override
    public final int getItemCount() {
        if (visibleItems == null) return 0;
        return visibleItems.size();
    }

    public void bindContactRow(ContactViewHolder holder, int index) {
        // Guards against a position past the current list. For example, index 5 with 5 items logs
        // "5 vs 5" and reports an exception instead of throwing, and the row's views are left as
        // they were.
        if (index >= visibleItems.size()) {
            String exceptionDetail = String.valueOf(index) + " vs " + visibleItems.size();
            AnalyticsLogger.getInstance().logTriple("ContactListBaseAdapter", "onBindViewHolder",
                    exceptionDetail);
            AnalyticsLogger.getInstance().reportError(new Exception(MethodToInvoke.concat(
                    "ContactListBaseAdapteronBindViewHolder", exceptionDetail)));
            return;
        }

        ContactEntry item = visibleItems.get(index);

        TextView delimiterTextView = holder.delimiterText;
        View horizontalLine = holder.horizontalLine;
        TextView nameView = holder.name;
        TextView numberView = holder.number;
        View boxView = holder.box;
        View delimiterView = holder.delimiter;

        // A header row shows the delimiter text and line, hides the contact box and stops. A
        // contact row hides both again, which is needed because holders are recycled between the
        // two kinds.
        if (item.isHeader) {
            delimiterTextView.setText(item.headerText);
            delimiterView.setVisibility(View.VISIBLE);
            boxView.setVisibility(View.GONE);
            horizontalLine.setVisibility(View.VISIBLE);
            return;
        }

        delimiterView.setVisibility(View.GONE);
        horizontalLine.setVisibility(View.GONE);

        // hideType rows show a fixed prompt string in place of the contact name.
        if (item.hideType) {
            nameView.setText(R.string.chat_send_message_to);
        } else {
            nameView.setText(item.getName());
        }
        String rawNumber = item.getRawNumber();
        // A null or empty raw number hides the number box entirely.
        if (rawNumber != null && !rawNumber.equals("")) {
            boxView.setVisibility(View.VISIBLE);

            String type = item.getTypeLabel();
            // An in-app contact shows only the in-app label and returns before the type and number
            // are added; item.contact must be non-null here.
            if (item.contact.isInApp()) {
                numberView.setText(R.string.in_app_chat);
                return;
            }
            // The type label is set first and the raw number is appended after a space, so type
            // "Mobile" with number 5551234 gives "Mobile 5551234". A formatted number starting
            // with the fixed prefix gets a string resource appended instead.
            numberView.setText(type);

            String formattedNumber = item.getFormattedNumber();
            if (formattedNumber != null &&
                    formattedNumber.startsWith("+122333444455555666666777777788888888999999999")) {
                numberView.append(nameView.getContext().getString(com.tapjoy.sdk.R.string.empty));
            } else {
                numberView.append(" ".concat(rawNumber));
            }
        } else {
            boxView.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the adapter's list of visible items and triggers a RecyclerView update
     *
     * @param newItems the new list of {@link ContactEntry} items to display
     */
    public void updateItems(ArrayList<ContactEntry> newItems) {
        // The diff is computed while visibleItems still holds the old list; both fields are
        // replaced before dispatchUpdatesTo(this) is called. This also resets originalItems to the new list.
        androidx.recyclerview.widget.DiffUtil.DiffResult diffResult = androidx.recyclerview.widget.DiffUtil.calculateDiff(
                new ListDiffCallback(0, visibleItems, newItems));

        originalItems = newItems;
        visibleItems = newItems;

        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast requires subclasses to create only ContactViewHolder instances.
        bindContactRow((ContactViewHolder) holder, position);
    }
}
