/*
 * Shows a team's members in a RecyclerView, one row per ContactWithTeamMember in the list given at
 * construction. onCreateViewHolder inflates a row, fills a TeamMemberViewHolder with its views and
 * saves the parent's Context in the context field. onBindViewHolder and showDeleteConfirmation use
 * that field for resources, colours and the content resolver, so neither works until a holder has
 * been created. Each bound row gets ContactClickListener objects that carry the adapter, the row
 * position and a code of 0, 1 or 2.
 */
package app.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ContactUtils;
import app.callbacks.AppDialogs;
import events.EventListener2;

import com.pelrenor.app.R;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.ContactWithTeamMember;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.TeamMember;
import com.pelrenor.app.views.TeamNumber;

import java.util.ArrayList;

public final class TeamMemberAdapter extends RecyclerView.Adapter {
    public Context context;
    public ContactWithTeamMember selectedMember;
    public final TeamNumber team;
    /**
     * This list may be null, in which case the adapter reports no items.
     */
    public final ArrayList members;
    public final boolean isAdmin;

    public TeamMemberAdapter(TeamNumber team, ArrayList members, boolean isAdmin) {
        this.team = team;
        this.members = members;
        this.isAdmin = isAdmin;
    }

    /**
     * Shows a three-button confirmation over the team screen and delivers the result under the tag
     * delete_team_member to the context cast to EventListener2. The cast throws if the context
     * does not implement that interface.
     */
    public final void showDeleteConfirmation() {
        AppDialogs.showThreeButtonDialog(this.team,
                this.context.getResources().getString(R.string.team_number_delete_team_member_title),
                "", this.context.getResources().getString(R.string.team_number_delete_team_member_yes)
                , this.context.getResources().getString(R.string.team_number_delete_team_member_no),
                ((EventListener2) this.context), "delete_team_member");
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty instead of throwing.
        if (this.members == null) {
            return 0;
        }
        return this.members.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TeamMemberViewHolder viewHolder = (TeamMemberViewHolder) holder;
        ArrayList data = this.members;
        ContactWithTeamMember item = (ContactWithTeamMember) data.get(position);
        // A row with a missing contact or team member is left unbound, so a recycled holder keeps
        // whatever it showed before.
        if (item == null || item.contact == null || item.teamMember == null) {
            return;
        }
        TextView nameText = viewHolder.nameText;
        TextView numberText = viewHolder.numberText;
        TextView stateText = viewHolder.stateText;
        TextView deleteButton = viewHolder.deleteButton;
        TextView serialText = viewHolder.serialText;

        ContentResolver cr = this.context.getContentResolver();
        Contact contact = item.contact;
        // The contact is refreshed through ContactUtils before its e-mail and name are read.
        ContactUtils.refreshContact(this.team, cr, contact);
        // getEmail must not return null, since isEmpty is called directly on its result.
        String email = contact.getEmail();
        nameText.setText(item.contact.getName());

        // A member whose position is 3 is labelled "No. 3".
        serialText.setText(String.format("No. %d", Integer.valueOf(item.teamMember.position)));

        // Show the e-mail address, or the phone number when there is none.
        if (email.isEmpty()) {
            TeamMember teamMember = item.teamMember;
            // The phone number is shown through MobileNumber's displayName, not as the raw string.
            numberText.setText(new MobileNumber(teamMember.phoneNumber).displayName);
        } else {
            numberText.setText(email);
        }

        // The state is identified by comparing its display label with localised string resources.
        // The invitation-required label gets red text and delete code 0, the admin label gets gray
        // text and no delete button, and any other label gets gray text and delete code 1.
        String stateLabel = item.teamMember.getStateLabel();
        String notStateLabel = this.context.getResources().getString(R.string.team_member_state_invitation_required);
        if (stateLabel.equals(notStateLabel)) {
            stateText.setText(item.teamMember.getStateLabel());
            stateText.setTextColor(this.context.getColor(cn.pedant.SweetAlert.R.color.red_btn_bg_pressed_color));
            deleteButton.setVisibility(View.VISIBLE);
            // setFlags replaces the whole flag set, leaving underline as the only flag.
            deleteButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            deleteButton.setOnClickListener(new ContactClickListener(this, position, 0));
        } else if (item.teamMember.getStateLabel().equals(this.context.getResources().getString(R.string.team_member_state_admin))) {
            stateText.setText(item.teamMember.getStateLabel());
            stateText.setTextColor(this.context.getColor(R.color.gray));
            deleteButton.setVisibility(View.GONE);
        } else {
            stateText.setText(item.teamMember.getStateLabel());
            stateText.setTextColor(this.context.getColor(R.color.gray));
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            deleteButton.setOnClickListener(new ContactClickListener(this, position, 1));
        }


        // Non-admins never see the delete button, whatever the state branch above set.
        if (!this.isAdmin) deleteButton.setVisibility(View.GONE);
        // The whole row gets code 2 for every member state.
        viewHolder.rootView.setOnClickListener(new ContactClickListener(this, position, 2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // The parent's context is cached for binding and dialogs, and with several parents the
        // last one to create a holder wins.
        this.context = context;
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_team_member, parent, false);
        TeamMemberViewHolder viewHolder = new TeamMemberViewHolder(view);
        viewHolder.nameText = (TextView) view.findViewById(R.id.team_member_name);
        viewHolder.numberText = (TextView) view.findViewById(R.id.team_member_email_or_number);
        viewHolder.stateText = (TextView) view.findViewById(R.id.team_member_state);
        viewHolder.deleteButton = (TextView) view.findViewById(R.id.team_member_delete_button);
        viewHolder.serialText = (TextView) view.findViewById(R.id.team_member_serial_number);
        viewHolder.rootView = view;

        return viewHolder;
    }
}
