package app.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ContactUtils;

import com.pelrenor.app.R;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.ContactEntry;
import com.pelrenor.app.models.TeamMember;
import com.pelrenor.app.views.TeamNumberInvite;

import java.util.ArrayList;

/**
 * RecyclerView adapter for the "Invite Member" contact selection screen in team number settings.
 *
 * <p>Displays the contacts filtered to only those with a phone number and an empty
 * email label. Already-invited members (matching entries in {@link #allowedNumbers} or
 * {@link #allowedEmails}) show a check mark.
 */
public final class ContactInviteAdapter extends ContactListBaseAdapter{

    /** The host activity, passed to the contact photo loader. */
    public final TeamNumberInvite activity;

    /** Context of the parent view group, used for inflating layouts and resources. */
    public Context context;

    /** The team member currently being invited (or null). */
    public TeamMember teamMember;

    /** Name of the contact last offered an invite; TeamNumberInvite puts it in the success title. */
    public String lastQuery;

    /** Invite-status view of the row being invited; shown once the invite goes through. */
    public TextView headerText;

    /** Phone numbers or emails already invited via number. */
    public final ArrayList allowedNumbers;

    /** Phone numbers or emails already invited via email. */
    public final ArrayList allowedEmails;

    /**
     * Creates a new ContactInviteAdapter.
     *
     * @param activity       the host activity
     * @param allContacts    full list of contacts to display
     * @param numbers        list of entries already invited (shown checked)
     * @param emails         list of entries already invited (shown checked)
     */
    public ContactInviteAdapter(TeamNumberInvite activity, ArrayList allContacts, ArrayList numbers, ArrayList emails) {
        super(allContacts);
        this.activity = activity;
        allowedNumbers = numbers;
        allowedEmails = emails;
        // Re-filters the contacts so that only entries with a phone number and an empty label are
        // kept, replacing whatever the base constructor stored.
        updateItems(allContacts);
    }

    /**
     * Inflates the invite-specific row layout ({@code item_invite_member.xml})
     * and creates an {@link InviteViewHolder} with a click listener on the box.
     *
     * @param parent   the parent {@link ViewGroup}
     * @param viewType unused view type
     * @return a new {@link InviteViewHolder}
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_invite_member, parent, false);
        InviteViewHolder holder = new InviteViewHolder(view);
        // The listener is attached once per holder and keeps the holder itself, not a fixed
        // position, so the holder can be rebound without attaching a new listener.
        holder.box.setOnClickListener(new ActionClickListener(0, this, holder));
        return holder;
    }

    /**
     * Routes binding through bindContactRow so this class's override runs for every row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindContactRow((ContactViewHolder) holder, position);
    }

    /**
     * Delegates to the base class to bind standard contact fields, then loads the
     * contact photo, formats the email label with an "Email: " prefix, and shows or
     * hides the check-mark based on whether the contact is already in
     * {@link #allowedNumbers} or {@link #allowedEmails}.
     *
     * @param holder   the ViewHolder to populate
     * @param position adapter position (index into items)
     */
    @Override
    public final void bindContactRow(ContactViewHolder holder, int position) {
        super.bindContactRow(holder, position);
        boolean isOnList = false;
        // Rows past the end of the visible list are skipped, since the visible list can shrink
        // after a filter runs.
        if (position >= visibleItems.size()) return;
        ContactEntry contactEntry = (ContactEntry) visibleItems.get(position);
        ContentResolver contentResolver = context.getContentResolver();
        Contact contact = contactEntry.contact;
        ContactUtils.loadContactPhoto(activity, contentResolver, contact);

        String email = contact.getLabel();
        StringBuilder emailString = new StringBuilder(context.getString(R.string.email));
        // An empty label shows the "Email:" prefix followed by the placeholder string, never a
        // bare prefix.
        if (email.isEmpty()) {
            emailString.append(": ").append(context.getString(com.tapjoy.sdk.R.string.empty));
        } else {
            emailString.append(": ").append(email);
        }

        holder.email.setText(emailString.toString());

        String number = contactEntry.getFormattedNumber();
        String emailInContact = contactEntry.contact.getLabel();
        // Contacts with a number are matched against allowedNumbers by number or by label; a null
        // allowedNumbers leaves the row unchecked.
        if (!number.isEmpty()) {
            if (allowedNumbers != null && (allowedNumbers.contains(number) || allowedNumbers.contains(emailInContact))) {
                isOnList = true;
            }
        } else if (!emailInContact.isEmpty()) {
            if (allowedEmails.contains(number) || allowedEmails.contains(emailInContact)) {
                isOnList = true;
            }
        }

        holder.tick.setVisibility(isOnList ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces the item lists with only contacts that have a phone number
     * and an empty email label.
     *
     * @param filtered the list to filter
     */
    @Override
    public final void updateItems(ArrayList filtered) {
        this.originalItems = new ArrayList<>();
        for (Object item : filtered) {
            ContactEntry contactWithParsedNumber = (ContactEntry) item;
            // A null or empty formatted number, or a non-empty label, drops the entry. For
            // example, a contact with a number and a blank label is kept, while one with a number
            // and a label is dropped.
            if (contactWithParsedNumber.getFormattedNumber() != null && !contactWithParsedNumber.getFormattedNumber().isEmpty() && contactWithParsedNumber.contact.getLabel().isEmpty()) {
                originalItems.add(contactWithParsedNumber);
            }
        }
        // Both lists refer to the same ArrayList until a filter assigns a new visibleItems.
        visibleItems = originalItems;
    }

    @Override
    public final Filter getFilter() {
        return new RateFilter(this, 3);
    }
}
