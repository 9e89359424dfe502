/*
 * Reacts to string results for a TransferSettings screen, by action code: 0 fills the screen from
 * its menu and wires its controls, 1 deletes the menu on "delete", and any other code saves on
 * "save" or goes back otherwise.
 */
package com.pelrenor.app.views;

import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.View;

import com.pelrenor.app.R;
import com.pelrenor.app.models.GreetingMenu;
import com.pelrenor.app.network.ServerSideApi;

import events.EventListener2;

public final class TransferSettingsListener implements EventListener2 {
    public final int action;
    public final TransferSettings settings;
    public TransferSettingsListener(TransferSettings settings, int action) {
        this.action = action;
        this.settings = settings;
    }
    @Override
    public final void onResult(String result) {
        switch (action) {
            case 0:
                TransferSettings transferSettings = (TransferSettings) settings;
                GreetingMenu menu = transferSettings.menu;
                // Operation type 135 hides the key row and fills nothing; other types fill name,
                // key label, note and transfer target only when a menu exists.
                if (transferSettings.operationType == 135) {
                    transferSettings.keyRow.setVisibility(View.GONE);
                } else {
                    if (menu != null) {
                        transferSettings.nameView.setText(menu.menuName);
                        // The label is the R.string.press text, a space and the activation key.
                        transferSettings.keyLabel.setText(transferSettings.getString(R.string.press) + " " + menu.activationKey);
                        transferSettings.noteView.setText(menu.menuNote);
                        transferSettings.showTransferTarget(menu.transferTarget);
                    }
                }
                // Controls are wired for every operation type, with click codes 2, 3 and 4 and
                // toggle code 3.
                transferSettings.keyButton.setOnClickListener(new TransferSettingsClickListener(settings, 2));
                transferSettings.targetButton.setOnClickListener(new TransferSettingsClickListener(settings, 3));
                transferSettings.deleteButton.setOnClickListener(new TransferSettingsClickListener(settings, 4));
                transferSettings.transferToggle.addOnTabSelectedListener(new ToggleVisibilityListener(transferSettings, 3));
                // Formats the number as the user types, by the rules of the device locale.
                transferSettings.phoneInput.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
                break;
            case 1:
                if (settings.menu != null) {
                    // Any result other than "delete", or a missing menu, does nothing.
                    if (result.equals("delete")) {
                        GreetingMenu deletedMenu = settings.menu;
                        // A background thread gets a task built from the menu with code 28 while
                        // the server delete goes out with the screen as its callback.
                        new Thread(new com.applovin.impl.sdk.v_2(deletedMenu, 28)).start();
                        ServerSideApi.deleteVirtualReceptionistMenu(settings.menu, settings);
                    }
                }
                break;
            default:
                TransferSettings settings2 = (TransferSettings) settings;
                // Any non-null result other than "save" acts as the back button.
                if (result.equals("save")) {
                    settings2.saveSettings();
                } else {
                    settings2.onBackPressed();
                }
                break;
        }
    }
}
