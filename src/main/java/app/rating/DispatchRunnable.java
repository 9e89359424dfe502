package app.rating;

import android.app.Activity;
import android.app.ProgressDialog;
import android.webkit.WebView;
import android.widget.ImageView;

import app.callbacks.ContactUtils;
import app.tasks7.ContactLookup;

import com.pelrenor.app.models.GooglePlayBillingManager;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.tabs.InboxTabNew;
import com.pelrenor.app.views.AccountManagement;
import com.pelrenor.app.views.ContactDetail;
import com.pelrenor.app.views.GetPlanNew;
import com.pelrenor.app.views.MenuSettings;

import java.util.function.Consumer;

/**
 * Deferred actions posted to a thread or handler, chosen by id, with two captured values:
 * 0 runs a runnable and then an optional second one; 15 hands a result to a consumer; 16 retries
 * the billing connection; 18 shows the inbox once its threads are loaded; 19 closes the progress
 * dialog after a menu was deleted (and the menu screen); 21 cancels the subscription for "not
 * enough usage"; 24 reloads a contact's photo once contact permissions are granted; 26 shows the
 * plan screen again after a duplicate one-time purchase; 27 saves a greeting menu (off the main
 * thread); 28 loads a url into a WebView.
 */
public final class DispatchRunnable implements Runnable {
    public final int id;
    public final Object first;
    public final Object second;

    public DispatchRunnable(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (id) {
            case 0:
                ((Runnable) first).run();
                if (second != null) {
                    ((Runnable) second).run();
                }
                return;
            case 15:
                ((Consumer<Object>) first).accept(second);
                return;
            case 16:
                // Another setup attempt on the existing client; no activity is needed for that.
                ((GooglePlayBillingManager) first).ensureBillingConnected(null);
                return;
            case 18: {
                InboxTabNew inbox = (InboxTabNew) first;
                inbox.refreshList();
                inbox.stopRefreshing();
                return;
            }
            case 19: {
                ContactLookup.dismissSafely((ProgressDialog) first);
                Activity activity = (Activity) second;
                if (activity instanceof MenuSettings && !activity.isFinishing()) {
                    activity.finish();
                }
                return;
            }
            case 21: {
                AccountManagement screen = (AccountManagement) first;
                ServerSideApi.cancelSubscription(screen, "not_enough_usage", second);
                return;
            }
            case 24: {
                ContactDetail detail = (ContactDetail) first;
                ContactUtils.loadContactPhoto(detail, (ImageView) second, detail.contact, false);
                return;
            }
            case 26: {
                GetPlanNew screen = (GetPlanNew) first;
                // The duplicate id is already set, so the options are drawn in duplicate mode.
                if (!screen.isFinishing()) {
                    screen.populateOptions(false);
                    screen.updateContinueButton();
                }
                return;
            }
            case 27: {
                MenuSettings settings = (MenuSettings) first;
                com.pelrenor.app.models.GreetingMenu menu = (com.pelrenor.app.models.GreetingMenu) second;
                // The menu is stored here first, then sent; the loading dialog is already showing.
                // A new menu (129, 131) goes one level below the menu it was opened from; a new
                // root menu (133) is already built at level 0. An edit sends its previous key.
                if (menu == null) {
                    settings.existingMenu.saveWithTransferMember();
                    ServerSideApi.saveGreetingMenu(settings, settings.existingMenu, settings.originalActivationKey, false);
                    return;
                }
                if (settings.existingMenu != null) {
                    menu.menuLevel = settings.existingMenu.menuLevel + 1;
                    menu.parentMenuId = settings.existingMenu.menuId;
                }
                menu.saveAndLinkParent();
                ServerSideApi.saveGreetingMenu(settings, menu, "", true);
                return;
            }
            case 28:
                ((WebView) first).loadUrl((String) second);
                return;
            default:
                throw new IllegalArgumentException("Unknown dispatch id " + id);
        }
    }
}
