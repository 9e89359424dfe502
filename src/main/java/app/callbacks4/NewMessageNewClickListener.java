/*
 * Handles taps on NewMessageNew by action code. Action 0 marks the screen as waiting for input,
 * action 1 forwards to onRecipientClick, and any other value opens the contact list.
 */
package app.callbacks4;

import android.view.View;

import app.auth.AuthCallback;
import app.callbacks.Navigator;
import app.callbacks.ContactUtils;
import app.callbacks.AppUtils;

import com.pelrenor.app.feature_sms.NewMessageNew;

public final class NewMessageNewClickListener implements View.OnClickListener {
    public final int action;

    public final NewMessageNew screen;

    public NewMessageNewClickListener(NewMessageNew screen, int action) {
        super();
        this.action = action;
        this.screen = screen;
    }

    public void onClick(View v) {
        NewMessageNew screen = this.screen;
        if(action != 0) {
            if (action != 1) {
                // Every action other than 0 and 1 reaches this branch and disables the view
                // briefly first.
                AppUtils.disableForSecond(v);
                // The contact list opens only if READ_CONTACTS is already granted. Otherwise the
                // permission is requested with an AuthCallback kind 13 follow-up.
                if (ContactUtils.hasPermissions(screen, new String[]{"android.permission.READ_CONTACTS"})) {
                    Navigator.openContactList(screen);
                } else {
                    ContactUtils.requestPermission(screen, "android.permission.READ_CONTACTS", new AuthCallback(screen, 13));
                }
            } else {
                NewMessageNew.onRecipientClick(screen);
            }
        }
        else {
            screen.waitingForInput = true;
        }
    }
}
