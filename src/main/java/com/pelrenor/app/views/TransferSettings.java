package com.pelrenor.app.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.callbacks.AppDialogs;
import app.callbacks.ContactUtils;
import app.dispatch.DispatchRunnable;

import com.google.android.material.tabs.TabLayout;
import com.pelrenor.app.R;
import com.pelrenor.app.models.GreetingMenu;
import com.pelrenor.app.network.ServerSideApi;

import java.util.ArrayList;

/**
 * Virtual-receptionist menu entry that transfers the caller: its name, activation key and
 * receiver (a team member's app, or an external number). "menuOperationType" 135 creates an
 * entry under "baseMenu"; 136 edits "baseMenu" itself.
 */
public class TransferSettings extends TrackableActivity {
    /** Read by its helpers as the class-initialisation touch; no other meaning. */
    public static final int DEFAULT_FLAG = 0;
    public static final int NEW_TRANSFER = 135;
    public static final int EDIT_TRANSFER = 136;

    public int operationType = NEW_TRANSFER;
    /** 0 creates a new entry, 1 edits one (ContactUtils.isCreateMode). */
    public int editMode;
    /** The edited entry (edit mode), else null. */
    public GreetingMenu menu;
    /** Parent of the new entry, or the edited entry itself. */
    public GreetingMenu currentMenu;
    /** The menu whose free keys are offered. */
    public GreetingMenu choices;
    /** Key of the edited entry; empty while creating. */
    public String number = "";
    public String activationKey = "";
    public int activationIndex = -1;
    public String menuKey = "";
    public String previousMenuKey = "";
    public int transferIndex = -1;
    public String transferName = "";
    public String transferNumber = "";
    /** Phone number of the team member who receives the transfer. */
    public String transferMember = "";
    /** The team members offered as receivers. */
    public ArrayList nextBuyNumbers = new ArrayList();

    public View keyRow;
    public EditText nameView;
    public EditText nameEdit;
    public TextView keyLabel;
    public TextView noteView;
    public View keyButton;
    public TextView targetButton;
    public View deleteButton;
    public TabLayout transferToggle;
    public TextView receiverDescriptionText;
    public View externalNumberLayout;
    public EditText externalNumberEdit;
    public EditText phoneInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_settings);
        Intent intent = getIntent();
        operationType = intent.getIntExtra("menuOperationType", NEW_TRANSFER);
        currentMenu = intent.getParcelableExtra("baseMenu");
        choices = currentMenu;
        editMode = operationType == EDIT_TRANSFER ? 1 : 0;
        if (!ContactUtils.isCreateMode(editMode) && currentMenu != null) {
            menu = currentMenu;
            number = menu.activationKey == null ? "" : menu.activationKey;
            activationKey = number;
            menuKey = number;
            previousMenuKey = number;
            transferMember = menu.transferMember == null ? "" : menu.transferMember;
        }

        keyRow = findViewById(R.id.transfer_settings_key_row);
        nameView = findViewById(R.id.transfer_settings_name);
        nameEdit = nameView;
        keyLabel = findViewById(R.id.transfer_settings_key_label);
        noteView = findViewById(R.id.transfer_settings_note);
        keyButton = findViewById(R.id.transfer_settings_key_button);
        targetButton = findViewById(R.id.transfer_settings_target_button);
        deleteButton = findViewById(R.id.transfer_settings_delete);
        transferToggle = findViewById(R.id.transfer_settings_receiver_tabs);
        receiverDescriptionText = findViewById(R.id.transfer_settings_receiver_description);
        externalNumberLayout = findViewById(R.id.transfer_settings_external_layout);
        externalNumberEdit = findViewById(R.id.transfer_settings_external_number);
        phoneInput = externalNumberEdit;
        transferToggle.addTab(transferToggle.newTab().setText(R.string.transfer_settings_tab_app));
        transferToggle.addTab(transferToggle.newTab().setText(R.string.transfer_settings_tab_external));
        deleteButton.setVisibility(ContactUtils.isCreateMode(editMode) ? View.GONE : View.VISIBLE);

        findViewById(R.id.transfer_settings_back).setOnClickListener(new TransferSettingsClickListener(this, 0));
        findViewById(R.id.transfer_settings_save).setOnClickListener(new TransferSettingsClickListener(this, 1));
        // Fills the fields from the edited entry and wires the pickers.
        new TransferSettingsListener(this, 0).onResult(null);
    }

    /** Shows who receives the transfer: an external number selects the second tab. */
    public final void showTransferTarget(String target) {
        boolean external = target != null && !target.isEmpty() && !"app".equals(target);
        if (external) {
            externalNumberEdit.setText(target);
            TabLayout.Tab tab = transferToggle.getTabAt(1);
            if (tab != null) tab.select();
        }
        if (!transferMember.isEmpty()) {
            targetButton.setText(transferName.isEmpty() ? transferMember : transferName + " (" + transferMember + ")");
        }
    }

    /**
     * Checks the entry (name; a key for a new entry; the receiver) and saves it in the
     * background; the first missing item is pointed out.
     */
    public final void saveSettings() {
        String name = nameEdit.getText().toString().trim();
        boolean external = transferToggle.getSelectedTabPosition() == 1;
        String externalNumber = externalNumberEdit.getText().toString().trim();
        int missing = -1;
        if (name.isEmpty()) {
            missing = R.string.please_set_a_name_for_this_menu;
        } else if (ContactUtils.isCreateMode(editMode) && menuKey.isEmpty()) {
            missing = R.string.please_select_an_activation_key;
        } else if (external && externalNumber.isEmpty()) {
            missing = R.string.please_set_external_number;
        } else if (!external && transferMember.isEmpty()) {
            missing = R.string.please_select_a_transfer_member;
        }
        if (missing != -1) {
            AppDialogs.showActionDialog(this, getString(missing), "", getString(R.string.okay_got_it),
                    new SettingsResultListener(this, missing, 1), "output");
            return;
        }
        String transferTarget = external ? externalNumber : "app";
        Dialog progress = ServerSideApi.getLoadingDialog(this, R.string.server_connecting);
        AppDialogs.showStyledDialog(progress);
        new Thread(new DispatchRunnable(this, progress, transferTarget, name, 24)).start();
    }

    /** Answers of the key picker (126) and the receiver picker (127). */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) return;
        String value = data.getStringExtra("value");
        int index = data.getIntExtra("index", -1);
        if (value == null) return;
        if (requestCode == 126) {
            menuKey = value;
            activationKey = value;
            activationIndex = index;
            keyLabel.setText(getString(R.string.press) + " " + value);
        } else if (requestCode == 127) {
            transferIndex = index;
            // Labels read "name (number)".
            int open = value.lastIndexOf(" (");
            if (open > 0 && value.endsWith(")")) {
                transferName = value.substring(0, open);
                transferNumber = value.substring(open + 2, value.length() - 1);
            } else {
                transferName = value;
                transferNumber = value;
            }
            transferMember = transferNumber;
            targetButton.setText(value);
        }
    }
}
