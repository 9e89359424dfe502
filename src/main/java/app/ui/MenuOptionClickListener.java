/*
 * Reacts to a choice in a greeting menu's options dialog owned by GreetingMenuAdapter. Each branch
 * cancels the dialog given at construction before doing its work. The two settings branches pass
 * the menu as baseMenu together with an operation code, and the last branch shows a loading dialog
 * and hands the rest of the work to a new thread.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.callbacks.AppDialogs;

import com.pelrenor.app.R;
import com.pelrenor.app.models.GreetingMenu;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.MenuSettings;
import com.pelrenor.app.views.TransferSettings;

/**
 * Click listener for the options of a greeting menu. Kind 0 opens
 * {@code MenuSettings}, kind 1 opens {@code TransferSettings} and any other
 * kind builds a "Go Back" menu and hands it to a background task.
 */
public final class MenuOptionClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final GreetingMenuAdapter owner;
    public final GreetingMenu menu;
    public final Dialog dialog;

    public MenuOptionClickListener(GreetingMenuAdapter owner, GreetingMenu menu, Dialog dialog, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.menu = menu;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        final int kind = this.kind;
        final Dialog dialog = this.dialog;
        switch (kind) {
            case 0:
                GreetingMenuAdapter owner = this.owner;
                Context context = owner.receptionist;
                Intent intent = new Intent(context, MenuSettings.class);
                // The codes 129 here and 135 below differ from the 130, 132, 134 and 136 that
                // GreetingMenuClickListener sends in the same extra.
                intent.putExtra("menuOperationType", 129);
                intent.putExtra("baseMenu", this.menu);
                // The options dialog is cancelled before the activity starts, so it is already
                // gone when the user comes back.
                dialog.cancel();
                context.startActivity(intent);
                break;
            case 1:
                GreetingMenuAdapter owner1 = this.owner;
                Context context1 = owner1.receptionist;
                Intent intent1 = new Intent(context1, TransferSettings.class);
                intent1.putExtra("menuOperationType", 135);
                intent1.putExtra("baseMenu", this.menu);
                dialog.cancel();
                context1.startActivity(intent1);
                break;
            default:
                dialog.cancel();
                // menuToDelete is built here as a new "Go Back" text menu, with -999 passed for
                // both numeric arguments.
                GreetingMenu menuToDelete = new GreetingMenu("Go Back", " ", "text", "*", "", -999, -999);
                GreetingMenuAdapter thiz = this.owner;
                Dialog progressDialog = ServerSideApi.getLoadingDialog(thiz.receptionist, R.string.server_connecting);
                // The loading dialog is shown before the thread starts, and this listener never
                // dismisses it.
                AppDialogs.showStyledDialog(progressDialog);
                // The work runs off the main thread. v_2 receives the adapter, the current menu,
                // the newly built menu and code 7.
                new Thread(new com.meldarex.webrtc.lib.v_2(thiz, this.menu, menuToDelete, 7)).start();
                break;
        }
    }
}
