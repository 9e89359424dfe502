/*
 * Routes a click on the menu settings screen to one of four actions, chosen by the integer given
 * at construction, each acting on the same MenuSettings instance. Ids 0 and 1 first pass the
 * clicked view to AppUtils.disableForSecond. Id 0 then opens a save/no dialog, id 1 saves at once
 * and id 2 checks the menu operation. Any other id either goes back or asks for delete
 * confirmation.
 */
package com.pelrenor.app.views;

import android.view.View;

import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.ContactUtils;
import com.pelrenor.app.R;

public final class MenuSettingsClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0, 1 and 2 falls to the default
     * branch.
     */
    public final int actionId;
    public final MenuSettings settings;

    public MenuSettingsClickListener(MenuSettings settings, int actionId) {
        this.actionId = actionId;
        this.settings = settings;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                int NO_REQUEST = MenuSettings.NO_REQUEST;
                AppUtils.disableForSecond(view);
                MenuSettings this_this = this.settings;
                // The dialog has an empty message, its buttons carry the tags "save" and "no", and
                // the callback gets the settings screen with selector 0.
                AppDialogs.showTwoButtonDialogWithTags(this_this, this_this.getString(R.string.discard_changes_warning_title), "", this_this.getString(R.string.save), this_this.getString(R.string.no), "save", "no", new MenuSettingsCallback(this_this, 0));
                return;
            case 1:
                int NO_REQUEST2 = MenuSettings.NO_REQUEST;
                this.settings.getClass();
                AppUtils.disableForSecond(view);
                this.settings.saveMenu();
                return;
            case 2:
                int NO_REQUEST3 = MenuSettings.NO_REQUEST;
                this.settings.checkMenuOperation();
                return;
            default:
                MenuSettings this_this2 = this.settings;
                // If ContactUtils finds operationType null or empty, the screen simply goes back.
                // Otherwise a cancel/delete dialog opens whose callback uses selector 1, unlike
                // the save dialog's 0.
                if (ContactUtils.isNullOrEmpty(this_this2.operationType)) {
                    this_this2.onBackPressed();
                    return;
                } else {
                    AppDialogs.showTwoButtonDialogWithTags(this_this2, this_this2.getString(R.string.delete_menu_warning_title), this_this2.getString(R.string.delete_menu_warning_subtitle), this_this2.getString(R.string.cancel), this_this2.getString(R.string.delete), "cancel", "delete", new MenuSettingsCallback(this_this2, 1));
                    return;
                }
        }
    }
}
