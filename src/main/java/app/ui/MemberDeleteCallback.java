/*
 * Handles confirmation that an invited team member should be removed. It fills ContactRemover's
 * static contactId and token, then calls removeContact with the adapter's context and activity.
 * Finally it hides the row's tick, so the next tap on that row in ActionClickListener offers an
 * invite again instead of deletion.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.callbacks.ContactRemover;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.ContactEntry;
import events.EventListener2;

public final class MemberDeleteCallback implements EventListener2 {
    public final ContactInviteAdapter host;
    public final ContactEntry member;
    public final InviteViewHolder holder;

    public MemberDeleteCallback(ContactInviteAdapter adapter, ContactEntry ce, InviteViewHolder holder) {
        this.host = adapter;
        this.member = ce;
        this.holder = holder;
    }

    @Override
    public final void onConfirm(String tag) {
        final ContactInviteAdapter adapter = this.host;
        final Contact contact = this.member.contact;
        ContactRemover.contactId = contact.unifiedId;
        // The token is the contact label, or the formatted number when the label is empty. Both
        // static fields are set before removeContact runs.
        if (contact.getLabel().isEmpty()) {
            String number = this.member.getFormattedNumber();
            ContactRemover.token = number;
        } else {
            ContactRemover.token = this.member.contact.getLabel();
        }
        Context context = adapter.context;
        ContactRemover.removeContact(context, adapter.activity);
        final TextView inviteSentTextView = this.holder.tick;
        inviteSentTextView.setVisibility(View.GONE);
    }
}
