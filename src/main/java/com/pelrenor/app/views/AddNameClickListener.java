/*
 * Click handler for the add-name screen with two actions. Action 0 acts as the exit button: it
 * hides the keyboard, reads both name fields, and then either closes the screen, asks whether to
 * save or discard changes, or warns that no name is entered. Any other action asks the screen to
 * save the name and shows an error dialog when saving fails. Each dialog gets the screen as its
 * listener together with a tag for each button.
 */
package com.pelrenor.app.views;

import android.view.View;
import android.widget.EditText;

import app.callbacks.AppDialogs;

import com.pelrenor.app.R;
import app.callbacks.AppUtils;

public final class AddNameClickListener implements View.OnClickListener {
    public final int action;
    public final AddName screen;

    public AddNameClickListener(AddName screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                AppUtils.hideKeyboard(view);
                AddName screen = this.screen;
                EditText firstNameText = (EditText) screen.findViewById(R.id.add_name_first_name);
                EditText lastNameText = (EditText) screen.findViewById(R.id.add_name_last_name);
                String firstName = firstNameText.getText().toString();
                String lastName = lastNameText.getText().toString();
                // Both fields must be non-empty; a single filled field counts as no name and takes
                // the exit warning.
                if (!firstName.equals("") && !lastName.equals("")) {
                    // When hasSavedName is set, the screen closes with no prompt.
                    if (screen.hasSavedName) {
                        screen.finish();
                    } else {
                        // Unsaved name: ask whether to keep the changes
                        AppDialogs.showTwoButtonDialogWithTags(screen, screen.getResources().getString(R.string.add_name_popup_window_title), screen.getResources().getString(R.string.add_name_popup_window_text), screen.getResources().getString(R.string.add_name_yes), screen.getResources().getString(R.string.add_name_no), "save_changes", "discard_changes", screen);
                    }
                } else {
                    // The second button has an empty tag, so only the confirm button carries the
                    // discard_changes tag.
                    AppDialogs.showTwoButtonDialogWithTags(screen, screen.getResources().getString(R.string.add_name_popup_window_title), screen.getResources().getString(R.string.add_name_popup_window_no_name_text), screen.getResources().getString(R.string.add_name_yes_exit), screen.getResources().getString(R.string.add_name_no), "discard_changes", "", screen);
                }
                break;
            }
            default: {
                AddName screen = this.screen;
                // saveName reports failure by returning false, and only then is the empty-name
                // error shown.
                if (!screen.saveName()) {
                    AppDialogs.showMessageDialog(screen, screen.getResources().getString(R.string.add_name_empty_name_error_title),
                            screen.getResources().getString(R.string.add_name_empty_name_error_content),
                            screen.getResources().getString(R.string.confirm), screen, "");
                }
                break;
            }
        }
    }
}
