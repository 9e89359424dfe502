/*
 * Caches a contact list row's child views once, when the holder is built, so binding code reads
 * the final fields instead of searching the view tree on every bind.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.R;

public class ContactViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout box;
    public final LinearLayout delimiter;
    public final TextView delimiterText;
    public final TextView email;
    public final View horizontalLine;
    public final TextView name;
    public final TextView number;
    public final TextView tick;

    /**
     * Each lookup searches the given row view, and findViewById returns null when the inflated
     * layout has no view with that id, so any field is null for a layout that lacks it.
     */
    public ContactViewHolder(View view) {
        super(view);
        LinearLayout itemParent = view.findViewById(R.id.item_parent);
        this.horizontalLine = view.findViewById(R.id.horizontal_line);
        this.delimiter = view.findViewById(R.id.contact_list_delimiter);
        this.delimiterText = view.findViewById(R.id.contact_list_delimiter_text);
        this.tick = view.findViewById(R.id.contact_list_tick);
        this.email = view.findViewById(R.id.contact_list_email);
        this.name = view.findViewById(R.id.contact_list_name);
        this.number = view.findViewById(R.id.contact_list_number);
        this.box = view.findViewById(R.id.contact_list_box);
    }
}
