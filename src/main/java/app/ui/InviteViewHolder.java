package app.ui;

import android.view.View;

/**
 * ViewHolder for the team-number invite row, a variant of
 * {@link ContactViewHolder} used by {@link ContactInviteAdapter}.
 * Inherits all view fields from the base class without adding extras.
 */
public final class InviteViewHolder extends ContactViewHolder {

    /**
     * Wraps the given row view. The actual view binding is done by
     * {@link ContactInviteAdapter#onCreateViewHolder} and {@link ContactInviteAdapter#onBindViewHolder}.
     *
     * @param view the inflated item_invite_member.xml row view
     */
    public InviteViewHolder(View view) {
        // Child views are assigned by the base class and the adapter, not by this constructor.
        super(view);
    }
}
