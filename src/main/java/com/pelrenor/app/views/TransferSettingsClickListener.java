/*
 * Routes clicks on the TransferSettings screen by mode. Mode 0 asks whether to save changes, 1
 * saves, and 2 and 3 open the activation-key and transfer-target pickers on a new thread. Any
 * other mode goes back, or asks before deleting.
 */
package com.pelrenor.app.views;

import android.view.View;

import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.ContactUtils;

import com.pelrenor.app.R;

public final class TransferSettingsClickListener implements View.OnClickListener {
    public final int mode;
    public final TransferSettings settings;

    public TransferSettingsClickListener(final TransferSettings settings, final int mode) {
        this.mode = mode;
        this.settings = settings;
    }

    @Override
    public final void onClick(final View view) {
        final int mode = this.mode;
        final TransferSettings transferSettings = this.settings;
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    if (mode != 3) {
                        // An empty number leads straight to onBackPressed. A set number first
                        // shows a cancel/delete dialog, and TransferSettingsListener mode 1
                        // receives the choice.
                        if (ContactUtils.isNullOrEmpty(transferSettings.number)) {
                            transferSettings.onBackPressed();
                        } else {
                            AppDialogs.showTwoButtonDialogWithTags(transferSettings, transferSettings.getString(R.string.delete_menu_warning_title), transferSettings.getString(R.string.delete_menu_warning_subtitle), transferSettings.getString(R.string.cancel), transferSettings.getString(R.string.delete), "cancel", "delete", new TransferSettingsListener(transferSettings, 1));
                        }
                    } else {
                        final int _d = TransferSettings.DEFAULT_FLAG;
                        // Each picker is built on a new Thread rather than the click thread. Mode
                        // 1 of TransferSelectionLauncher reads contacts from the database.
                        new Thread(new TransferSelectionLauncher(transferSettings, 1)).start();
                    }
                } else {
                    final int _d = TransferSettings.DEFAULT_FLAG;
                    // TransferSelectionLauncher mode 0 opens the activation-key picker.
                    new Thread(new TransferSelectionLauncher(transferSettings, 0)).start();
                }
            } else {
                final int _d = TransferSettings.DEFAULT_FLAG;
                // Mode 1 saves at once, with no confirmation dialog.
                AppUtils.disableForSecond(view);
                transferSettings.saveSettings();
            }
        } else {
            final int _d = TransferSettings.DEFAULT_FLAG;
            AppUtils.disableForSecond(view);
            // The dialog buttons are tagged save and no, and TransferSettingsListener mode 2
            // receives the choice.
            AppDialogs.showTwoButtonDialogWithTags(transferSettings, transferSettings.getString(R.string.discard_changes_warning_title), "", transferSettings.getString(R.string.save), transferSettings.getString(R.string.no), "save", "no", new TransferSettingsListener(transferSettings, 2));
        }
    }
}
