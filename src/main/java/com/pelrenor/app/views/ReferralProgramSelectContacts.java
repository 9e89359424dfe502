package com.pelrenor.app.views;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ToolbarHelper;
import app.tasks7.BackgroundLoadTask;
import app.ui.InviteFriendsAdapter;
import events.EventListener2;

import com.pelrenor.app.R;
import com.pelrenor.app.models.ContactEntry;

import java.util.ArrayList;

/**
 * Picks the contacts to invite to the referral program: the contacts with numbers that the app
 * holds (each marked selected when picked), a search, a select-all label and Next, which passes
 * the picked ones to the draft message (ViewClickDispatcher case 20).
 */
public class ReferralProgramSelectContacts extends TrackableActivity implements EventListener2 {
    public final ArrayList<ContactEntry> contacts = new ArrayList<>();
    public InviteFriendsAdapter adapter;
    public TextView selectAllView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_program_select_contacts);
        ToolbarHelper.setToolbarTitles(this, R.string.invite_friends_to_join, R.string.back, R.string.next);
        findViewById(R.id.toolbar_right).setOnClickListener(new ViewClickDispatcher(this, 20));
        selectAllView = findViewById(R.id.invite_friends_select_all);
        selectAllView.setOnClickListener(view -> selectAll());
        RecyclerView list = findViewById(R.id.invite_friends_list);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new InviteFriendsAdapter(contacts);
        // Every row tap and every search result relabels Select all.
        adapter.task = new RunnableTask(this, 16);
        list.setAdapter(adapter);
        ((EditText) findViewById(R.id.invite_friends_search)).addTextChangedListener(new SearchTextWatcher(this, 5));
        // The list is filled in place; "load_contact_items_success" shows it.
        new BackgroundLoadTask(contacts, this).execute();
    }

    @Override
    public void onEvent(String event) {
        if ("load_contact_items_success".equals(event)) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Select all picks every contact shown, Unselect all unpicks them. */
    public final void selectAll() {
        boolean pick = getString(R.string.select_all).equals(selectAllView.getText().toString());
        for (ContactEntry entry : adapter.visibleItems) {
            entry.selected = pick;
        }
        adapter.notifyDataSetChanged();
        adapter.task.run();
    }
}
