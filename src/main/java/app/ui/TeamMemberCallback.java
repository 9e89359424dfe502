/*
 * Receives the result of an asynchronous action through handleEvent and applies it for one of two
 * owners, chosen by the constructor that was used. For a ContactSearchViewModel it stores the
 * loaded contacts and updates the view model's state. For a TeamMemberAdapter it closes the
 * progress dialog and, on success, opens the member's schedule screen.
 */
package app.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import app.contacts3.LoadState;
import events.EventListener2;

import com.pelrenor.app.models.ContactEntry;
import com.pelrenor.app.models.ContactWithTeamMember;
import com.pelrenor.app.views.PersonalScheduleDetail;

import java.util.ArrayList;

public final class TeamMemberCallback implements EventListener2 {
    public final int kind;
    public final Object owner;
    public final Object payload;
    /**
     * Holds the request id for kind 1 and the member's row position for kind 0.
     */
    public final int index;

    @Override
    public final void handleEvent(String action) {
        switch (kind) {
            case 1:
                app.contacts3.ContactSearchViewModel vm = (app.contacts3.ContactSearchViewModel) owner;
                ArrayList<ContactEntry> loaded = (ArrayList<ContactEntry>) payload;
                java.util.ArrayList<ContactEntry> allContacts = vm.allContacts;
                androidx.lifecycle.MutableLiveData stateLiveData = vm.state;

                // Results from an older request are dropped. Only a callback whose id matches the
                // view model's current requestId may change its state.
                if (this.index != vm.requestId) {
                    return;
                }

                // Any action other than load_contact_items_success marks the load as failed and
                // leaves allContacts unchanged.
                if (!"load_contact_items_success".equals(action)) {
                    stateLiveData.setValue(LoadState.FAILURE);
                    return;
                }
                // The previous contacts are replaced, and null entries and header rows are
                // skipped, so a result of two headers and three contacts leaves three entries.
                allContacts.clear();
                int contactCount = loaded.size();
                for (int i = 0; i < contactCount; i++) {
                    ContactEntry contact = loaded.get(i);
                    if (contact != null && !contact.isHeader) {
                        allContacts.add(contact);
                    }
                }
                stateLiveData.setValue(LoadState.SUCCESS);
                // applyFilter runs after allContacts has been rebuilt, so the filter sees the new
                // entries.
                vm.applyFilter();
                break;
            default:
                TeamMemberAdapter adapter = (TeamMemberAdapter) owner;
                Dialog progressDialog = (Dialog) payload;
                ArrayList<ContactWithTeamMember> members = adapter.members;
                // The progress dialog is closed for every action, whether it succeeded or not.
                progressDialog.cancel();
                if (action.equals("save_team_members_from_server")) {
                    Intent intent = new Intent(adapter.context, PersonalScheduleDetail.class);
                    // The index must still be a valid position in the adapter's list, because it
                    // is read three times here.
                    intent.putExtra("contactId", members.get(this.index).contact.unifiedId);
                    intent.putExtra("is_admin", adapter.isAdmin);
                    intent.putExtra("name", members.get(this.index).contact.getName());
                    intent.putExtra("number", members.get(this.index).teamMember.getPhoneNumber());
                    adapter.context.startActivity(intent);
                } else {
                    return;
                }
                break;
        }
    }

    public TeamMemberCallback(app.contacts3.ContactSearchViewModel vm, int requestId, ArrayList<ContactEntry> loadResult) {
        this.kind = 1;
        this.owner = vm;
        this.index = requestId;
        this.payload = loadResult;
    }

    /**
     * The ProgressDialog is kept as the payload so that the kind-0 branch can cancel it.
     */
    public TeamMemberCallback(TeamMemberAdapter adapter, ProgressDialog progressDialog, int index2) {
        this.kind = 0;
        this.owner = adapter;
        this.payload = progressDialog;
        this.index = index2;
    }
}
