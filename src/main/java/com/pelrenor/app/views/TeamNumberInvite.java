/*
 * Lists contacts so one can be invited to the team, using the member numbers and emails that
 * TeamNumber passes as intent extras. Except on the first resume without contact permission, which
 * asks for it instead, each resume loads contacts. A background task fills a fresh list, and
 * onEvent then hands that list to ContactInviteAdapter. Choosing a contact stores the adapter's
 * teamMember and runs ScheduleContactTask. The later success event passes that member on and shows
 * a dialog titled with the adapter's last search query.
 */
package com.pelrenor.app.views;

import com.pelrenor.app.models.CheckoutSummary;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.R;
import com.pelrenor.app.models.TeamMember;

import app.callbacks.AppDialogs;
import app.callbacks.ContactUtils;
import app.callbacks.ToolbarHelper;
import events.EventListener2;
import permissions.PermissionResultHandler;
import app.tasks7.BackgroundLoadTask;
import app.tasks7.ScheduleContactTask;
import app.ui.ContactInviteAdapter;

import java.util.ArrayList;

public class TeamNumberInvite extends TrackableActivity implements EventListener2 {
    /** The screen's default tab index. */
    public static final int DEFAULT_INDEX = 0;

    public RecyclerView contactRecyclerView;
    public EditText searchEditText;

    /**
     * Replaced by a new list on every load, so the adapter must be given it again through
     * updateItems.
     */
    public ArrayList contacts = new ArrayList();
    /**
     * Write is listed before read; the request for code 109 asks for the same two in the opposite
     * order.
     */
    public final String[] contactPermissions = { "android.permission.WRITE_CONTACTS", "android.permission.READ_CONTACTS" };
    public ContactInviteAdapter contactAdapter;
    public TeamMember selectedMember;
    /**
     * Parallel lists from TeamNumber's extras; each is null if its extra is missing.
     */
    public ArrayList memberNumbers;
    public ArrayList memberEmails;
    /**
     * Set on the first request so later resumes load contacts even if access was refused.
     */
    public boolean permissionRequested = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_team_member);

        Intent intent = getIntent();
        this.memberNumbers = intent.getStringArrayListExtra("teamMemberNumbers");
        this.memberEmails = intent.getStringArrayListExtra("teamMemberEmails");
        this.contactRecyclerView = (RecyclerView)this.findViewById(R.id.invite_member_recyclerview);
        this.searchEditText = (EditText)this.findViewById(R.id.invite_member_search_edit_text);
        TextView newCoontactView = (TextView)this.findViewById(R.id.toolbar_right);
        ToolbarHelper.setToolbarTitles(this, R.string.invite_member_toolbar_title, R.string.back, R.string.New);
        newCoontactView.setOnClickListener(new ViewClickDispatcher(this, 26));
        // The adapter starts with the empty initial list and is repointed when a load succeeds.
        this.contactAdapter = new ContactInviteAdapter(this, this.contacts, this.memberNumbers, this.memberEmails);
        this.contactRecyclerView.setAdapter(this.contactAdapter);
        this.contactRecyclerView.setLayoutManager(new LinearLayoutManager(this.contactRecyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        this.searchEditText.addTextChangedListener(new SearchTextWatcher(this, 8));
    }

    @Override
    public final void onResume() {
        super.onResume();
        String[] permissions = contactPermissions;
        if (ContactUtils.hasPermissions(this, permissions)) {
            loadContacts();
        } else {
            // Ask for contact access only once; afterwards load whatever is available
            if (this.permissionRequested) {
                loadContacts();
                return;
            }
            this.permissionRequested = true;
            ContactUtils.requestPermissionsWithTag(this, new ActivityActionHandler(this, 13), permissions, "invite_contacts");
        }
    }

    public final void loadContacts() {
        this.contacts = new ArrayList<>();
        // The task fills the new list. The adapter keeps the old one until the load success event
        // passes this list in.
        new BackgroundLoadTask(this.contacts, this).execute();
    }

    @Override
    public final void onEvent(String event) {
        switch (event) {
            case "load_all_contacts": {
                this.loadContacts();
                break;
            }
            case "load_contact_items_success": {
                // Points the adapter at the list replaced in loadContacts and scrolls back to the
                // top.
                this.contactAdapter.updateItems(this.contacts);
                this.contactAdapter.notifyDataSetChanged();
                RecyclerView.LayoutManager layoutManager = this.contactRecyclerView.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.scrollToPosition(0);
                }
                break;
            }
            case "invite_a_team_member": {
                ContactInviteAdapter adapter = this.contactAdapter;
                // Kept on the activity so the later success event acts on the member chosen here.
                this.selectedMember = adapter.teamMember;
                adapter.headerText.setVisibility(View.VISIBLE);
                this.getContentResolver();
                new ScheduleContactTask(this, this.selectedMember, this, 1).execute();
                break;
            }
            case "load_contact_id_for_team_member_success": {
                TeamMember member = this.selectedMember;
                // The member goes to a runnable on AsyncTask's default serial executor. The dialog
                // below is shown without waiting for it.
                AsyncTask.execute(new com.applovin.impl.sdk.v_2(member, 15));
                String title = this.contactAdapter.lastQuery;
                String successTitle = this.getResources().getString(R.string.team_number_invite_member_success_title);
                // Example: a last query "Sam" and a success title "invited" give the dialog title
                // "Sam invited"; showErrorDialog presents this success message with the content
                // and confirm strings.
                String title2 = title.concat(" ").concat(successTitle);
                String content = this.getResources().getString(R.string.team_member_invite_member_success_content);
                String confirm = this.getResources().getString(R.string.team_member_invite_member_confirm);
                AppDialogs.showErrorDialog(title2, this, content, confirm);
                break;
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code and grant results are forwarded; the permission names are not
        // passed on.
        PermissionResultHandler.handleResult(requestCode, grantResults);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 109 asks for read then write with TeamContactsTask mode 0 and refreshes the
        // adapter at once. Request 110 asks in the field's order with mode 1. Any other code is
        // ignored.
        if (requestCode != 109) {
            if (requestCode == 110) {
                TeamContactsTask callback = new TeamContactsTask(this, 1);
                ContactUtils.requestPermissions(this, this.contactPermissions, callback);
            }
        } else {
            String[] oppositePerms = new String[]{ "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS" };
            TeamContactsTask callback = new TeamContactsTask(this, 0);
            ContactUtils.requestPermissions(this, oppositePerms, callback);
            this.contactAdapter.updateItems(this.contacts);
            this.contactAdapter.notifyDataSetChanged();
        }
    }

}
