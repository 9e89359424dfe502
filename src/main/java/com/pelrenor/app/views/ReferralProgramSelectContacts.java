package com.pelrenor.app.views;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.InviteFriendsAdapter;

import com.pelrenor.app.R;
import com.pelrenor.app.models.ContactEntry;

import java.util.ArrayList;

/**
 * Picks the contacts to invite to the referral program: the list of contacts (each marked active
 * when chosen) and a select-all label.
 */
public class ReferralProgramSelectContacts extends TrackableActivity {
    public final ArrayList<ContactEntry> contacts = new ArrayList<>();
    public InviteFriendsAdapter adapter;
    public TextView selectAllView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        selectAllView = new TextView(this);
        selectAllView.setText(R.string.select_all);
        root.addView(selectAllView);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new InviteFriendsAdapter(contacts);
        list.setAdapter(adapter);
        root.addView(list);
        setContentView(root);
    }
}
