/*
 * Sends the user to the input a settings warning was about, once the warning's dialog reports
 * back. stringId is the warning's message resource, and mode picks the screen: 0 for MenuSettings,
 * anything else for TransferSettings. The result string itself is not read.
 */
package com.pelrenor.app.views;

import com.pelrenor.app.R;
import app.callbacks.AppUtils;
import events.EventListener2;

public final class SettingsResultListener implements EventListener2 {
    public final int mode;
    public final TrackableActivity activity;
    public final int stringId;

    public SettingsResultListener(final TrackableActivity a, final int id, final int mode) {
        this.mode = mode;
        activity = a;
        stringId = id;
    }

    @Override
    public final void onResult(final String result /* not used here */) {
        Thread thread;
        switch (mode) {
            case 0:
                // The cast requires activity to be a MenuSettings whenever mode is 0.
                final MenuSettings menuSettings = (MenuSettings) activity;
                switch (stringId) {
                    case R.string.please_set_a_name_for_this_menu:
                        AppUtils.focusEditTextAndShowKeyboard(menuSettings, menuSettings.menuNameEdit);
                        break;
                    case R.string.please_select_an_activation_key:
                        menuSettings.checkMenuOperation();
                        break;
                    // The missing-content message and the content-constraint message both lead to
                    // the same content field.
                    case R.string.please_set_menu_content:
                    case R.string.menu_text_input_constraint:
                        AppUtils.focusEditTextAndShowKeyboard(menuSettings, menuSettings.menuContentEdit);
                        break;
                    default:
                        break;
                }
                break;

            default:
                // Any non-zero mode requires activity to be a TransferSettings. Ids with no case
                // here fall through with no action.
                final TransferSettings settings = (TransferSettings) activity;
                switch (stringId) {
                    case R.string.please_set_external_number:
                        AppUtils.focusEditTextAndShowKeyboard(settings, settings.externalNumberEdit);
                        break;
                    case R.string.please_select_a_transfer_member:
                        // Selection is started on a new thread. Argument 1 is used for the
                        // transfer member and 0 for the activation key.
                        thread = new Thread(new TransferSelectionLauncher(settings, 1));
                        thread.start();
                        break;
                    // The activation-key message acts differently per screen: MenuSettings calls
                    // checkMenuOperation, while TransferSettings starts a selection thread.
                    case R.string.please_select_an_activation_key:
                        thread = new Thread(new TransferSelectionLauncher(settings, 0));
                        thread.start();
                        break;
                    case R.string.please_set_a_name_for_this_menu:
                        AppUtils.focusEditTextAndShowKeyboard(settings, settings.nameEdit);
                        break;
                }
                break;
        }
    }

}
