/*
 * Shows the device's contacts in a searchable list. onCreate shows the loading view, starts a
 * BackgroundLoadTask that fills the contacts list, and starts a ContactSyncTask. onAction either
 * shows the Save button, restarts loading with a fresh list, or, once loading succeeds, hides the
 * loading view and binds a ContactAdapter over that same list. Permission results are handed to
 * PermissionResultHandler.
 */
package com.pelrenor.app.views;

import android.content.ContentResolver;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.R;
import com.pelrenor.app.adapter.MyLinearLayoutManager;
import com.ndroid.CoolButton;

import java.util.ArrayList;

import app.ui.ContactAdapter;
import util.UiUtils;
import listeners.ActionListener;
import permissions.PermissionResultHandler;
import app.tasks7.BackgroundLoadTask;
import app.tasks7.ContactSyncTask;

/**
 * Contact list screen. BackgroundLoadTask and ContactSyncTask report their results back through
 * onAction.
 */
public class NewMessage extends BaseActivity implements ActionListener {

    public static final int selectionMode = 0;

    /**
     * Hidden again on every reload and shown only on no_permission_to_save_all_contacts.
     */
    public CoolButton btnSave;

    public LinearLayout loadingView;

    public RecyclerView contactList;
    public ContactAdapter contactAdapter = null;
    /**
     * Passed by reference to BackgroundLoadTask. On reload it is replaced, not cleared, so a new
     * task fills a new list and the adapter later binds to whichever list the field holds.
     */
    public ArrayList contacts = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message);

        TextView header = findViewById(R.id.fd_Header_Back);
        UiUtils.setupHeader(this, R.string.new_message_title, R.string.text_finish, R.id.fd_Header_Title, null);

        contactList = findViewById(R.id.contact_list);
        loadingView = findViewById(R.id.loading_view);

        btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(new ActivityClickListener(this, 15));

        // Load contacts
        new BackgroundLoadTask(contacts, this).execute(new Void[0]);

        // Loading view
        loadingView.setVisibility(View.VISIBLE);

        loadingView.setVisibility(View.VISIBLE);

        // Check contacts permission and save contacts
        ContentResolver contentResolver = getContentResolver();
        // The sync task gets the content resolver to read contacts and reports back through
        // onAction.
        ContactSyncTask task = new ContactSyncTask(this, this, contentResolver);
        task.execute(new Void[0]);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The framework callback runs first, then the codes and results are passed on.
        PermissionResultHandler.handleResult(requestCode, grantResults);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // UiUtils.cleanup runs on every pause.
        UiUtils.cleanup(this);
    }

    @Override
    public final void onAction(String action) {
        switch (action) {
            case "no_permission_to_save_all_contacts":
                btnSave.setVisibility(View.VISIBLE);
                break;
            case "save_new_contact_by_id":
            case "no_need_to_save_all_contacts":
            case "load_all_contacts":
                // A new list is created before the new task starts, so the task and the later
                // adapter share this instance.
                contacts = new ArrayList<>();
                btnSave.setVisibility(View.INVISIBLE);
                new BackgroundLoadTask(contacts, this).execute(new Void[0]);
                break;
            case "load_contact_items_success":
                // Hide loading
                loadingView.setVisibility(View.GONE);

                // Contact filter box
                EditText editText = findViewById(R.id.et_search);

                // Bind data to contact list
                contactAdapter = new ContactAdapter(contacts);
                // The adapter gets a reference back to this activity.
                contactAdapter.newMessage = this;
                contactList.setAdapter(contactAdapter);
                // The layout manager is set after the adapter, on every successful load.
                contactList.setLayoutManager(new MyLinearLayoutManager());

                // Search filter
                editText.addTextChangedListener(new SearchTextWatcher(this, 5));
                break;
            default:
                break;
        }
    }

}
