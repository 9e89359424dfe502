/*
 * Code 0 acts as the back button for an EasySingleSelection; any other code requests contact read
 * and write permissions under the tag "team_member", with ActivityActionHandler code 3 handling
 * the outcome.
 */
package com.pelrenor.app.views;

import android.view.View;

import app.callbacks.ContactUtils;

public final class EasySelectionClickListener implements View.OnClickListener {
    public final int action;
    public final EasySingleSelection selection;

    public EasySelectionClickListener(EasySingleSelection selection, int action) {
        this.action = action;
        this.selection = selection;
    }
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                selection.onBackPressed();
                break;
            default:
                ContactUtils.requestPermissionsWithTag(selection, new ActivityActionHandler(selection, 3),
                        new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"},
                        "team_member");
                break;
        }
    }
}
