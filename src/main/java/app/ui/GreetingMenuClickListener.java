/*
 * Handles taps on a greeting menu row for GreetingMenuAdapter and acts on that row's GreetingMenu.
 * Each branch takes its Context from the adapter's receptionist field and uses it either to build
 * a dialog or to start an activity.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.callbacks.AppDialogs;
import app.callbacks.ResultCallback;

import com.pelrenor.app.R;
import com.pelrenor.app.models.GreetingMenu;
import com.pelrenor.app.views.MenuSettings;
import com.pelrenor.app.views.TransferSettings;
import com.pelrenor.app.views.VirtualReceptionist;

/**
 * Click listener for a greeting menu row. Kind 0 hands the menu to the owner,
 * kind 1 opens the matching settings screen and any other kind shows a
 * confirmation dialog before deleting the menu.
 */
public final class GreetingMenuClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final GreetingMenuAdapter owner;
    public final GreetingMenu menu;

    public GreetingMenuClickListener(GreetingMenuAdapter owner, GreetingMenu menu, int mode) {
        this.kind = mode;
        this.owner = owner;
        this.menu = menu;
    }

    @Override
    public final void onClick(View v) {
        final GreetingMenu menu = this.menu;
        switch (this.kind) {
            default:
                GreetingMenuAdapter owner = this.owner;
                VirtualReceptionist vr = owner.receptionist;
                // The dialog buttons carry the tags "cancel" and "delete", and the outcome goes to
                // a ResultCallback built with code 6, the adapter and the menu. The cancel label
                // comes from another library's string resources.
                AppDialogs.showTwoButtonDialogWithTags(
                        vr, vr.getString(R.string.delete_go_back_menu_warning_title),
                        "", vr.getString(com.tapjoy.sdk.R.string.cancel), vr.getString(R.string.delete),
                        "cancel", "delete", new ResultCallback(6, owner, menu));
                break;
            case 1:
                Intent intent;
                GreetingMenuAdapter owner1 = this.owner;
                Context context = owner1.receptionist;
                // A transferMenu opens TransferSettings, and every other menu type, unknown types
                // included, opens MenuSettings. getMenuType() must not return null, or this equals
                // call throws.
                if (menu.getMenuType().equals("transferMenu")) {
                    intent = new Intent(context, TransferSettings.class);
                } else {
                    intent = new Intent(context, MenuSettings.class);
                }
                // The initial 130 is always overwritten by the switch. normalMenu gives 130,
                // goBackMenu 132, transferMenu 136 and any other type 134, so a menu of type
                // "customMenu" opens MenuSettings with 134.
                int operationType = 130;
                switch (menu.getMenuType()) {
                    case "normalMenu": operationType = 130; break;
                    case "goBackMenu": operationType = 132; break;
                    case "transferMenu": operationType = 136; break;
                    default: operationType = 134; break;
                }
                intent.putExtra("menuOperationType", operationType);
                // The menu travels as the baseMenu extra, so GreetingMenu must be Serializable or
                // Parcelable for putExtra to accept it.
                intent.putExtra("baseMenu", menu);
                context.startActivity(intent);
                break;
            case 0:
                this.owner.showMenuOptions(menu);
                break;
        }
    }
}
