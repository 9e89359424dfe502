/*
 * Builds and launches the EasySingleSelection picker for a TransferSettings screen. Mode 0 picks
 * an activation key and any other mode picks a transfer target from team members. Each branch
 * passes the item list and the index to preselect, and uses its own request code, 126 or 127, so
 * the two results can be told apart. TransferSettingsClickListener runs this on a new Thread, so
 * the contact query here runs off the main thread.
 */
package com.pelrenor.app.views;

import android.content.Intent;

import app.callbacks.ContactUtils;

import com.pelrenor.app.R;
import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.models.ContactWithTeamMember;

import java.util.ArrayList;

public final class TransferSelectionLauncher implements Runnable {
    public final int mode;
    public final TransferSettings settings;

    public TransferSelectionLauncher(final TransferSettings settings, final int mode) {
        this.mode = mode;
        this.settings = settings;
    }

    @Override
    public final void run() {
        final TransferSettings settings = this.settings;
        switch (this.mode) {
            case 0: {
                final int flag = TransferSettings.DEFAULT_FLAG;
                final Intent intent = new Intent(settings, EasySingleSelection.class);
                intent.putExtra("title", R.string.activation_key);
                // When no choices are loaded, nothing is launched.
                if (settings.choices != null) {
                    ArrayList keys;
                    // With an empty number, the picker offers child keys and preselects the stored
                    // activationIndex. Otherwise it offers sibling keys and preselects the current
                    // key's position, which indexOf gives as -1 if the key is not in the list.
                    if (ContactUtils.isNullOrEmpty(settings.number)) {
                        keys = settings.choices.getAvailableChildKeys();
                        intent.putExtra("alreadySelectedItemIndex", settings.activationIndex);
                    } else {
                        keys = settings.choices.getAvailableSiblingKeys();
                        intent.putExtra("alreadySelectedItemIndex", keys.indexOf(settings.activationKey));
                    }
                    intent.putStringArrayListExtra("items", keys);
                    settings.startActivityForResult(intent, 126);
                }
                return;
            }
            default: {
                final int flag = TransferSettings.DEFAULT_FLAG;
                final Intent intent = new Intent(settings, EasySingleSelection.class);
                intent.putExtra("title", R.string.transfer_to);
                final ArrayList localKeys = new ArrayList<>();
                // Only entries kept by ContactWithTeamMember.filterComplete are listed.
                final ArrayList members = ContactWithTeamMember.filterComplete(PaywallHelper.subscriptionDao.getAllContactsWithTeamMembers());
                for (int i = 0; i < members.size(); i++) {
                    // Each item reads "name (number)", for example Ann with 5551234 gives "Ann
                    // (5551234)". The preselect lookup below builds the same format, so the two
                    // must stay in step.
                    localKeys.add(((ContactWithTeamMember) members.get(i)).contact.getDisplayName() + " ("
                            + ((ContactWithTeamMember) members.get(i)).teamMember.phoneNumber + ")");
                }
                intent.putStringArrayListExtra("items", localKeys);
                if (ContactUtils.isNullOrEmpty(settings.number)) {
                    intent.putExtra("alreadySelectedItemIndex", settings.transferIndex);
                } else {
                    // indexOf returns -1 when the stored transfer name and number match no listed
                    // item, so no item is preselected from the list.
                    intent.putExtra("alreadySelectedItemIndex", localKeys.indexOf(settings.transferName + " (" + settings.transferNumber + ")"));
                }
                settings.startActivityForResult(intent, 127);
                return;
            }
        }
    }
}
