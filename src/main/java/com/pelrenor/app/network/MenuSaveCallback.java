/*
 * Reports the outcome of a menu save request. handleRevenue runs on success and logError on
 * failure. Both first pass the activity's server-connecting loading dialog to
 * ContactLookup.dismissSafely, then log an analytics event under the virtual receptionist
 * component, then show a dialog. The isNewMenu flag and the menu given at construction decide
 * which event is logged, and they are handed on to the failure dialog's action.
 */
package com.pelrenor.app.network;

import android.app.Activity;

import com.pelrenor.app.R;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.UiActionRunnable;
import com.pelrenor.app.models.GreetingMenu;
import app.tasks7.ContactLookup;
import com.pelrenor.app.views.VirtualReceptionist;

import org.json.JSONObject;

public final class MenuSaveCallback implements ResponseErrorHandler {
   public final boolean isNewMenu;
   public final Activity activity;
   public final GreetingMenu menu;

   public MenuSaveCallback(Activity activity, boolean isNewMenu, GreetingMenu menu) {
      this.activity = activity;
      this.isNewMenu = isNewMenu;
      this.menu = menu;
   }

   @Override
   public final void handleRevenue(JSONObject response) {
      Activity activity = this.activity;
      ContactLookup.dismissSafely(ServerSideApi.getLoadingDialog(activity, R.string.server_connecting));
      AnalyticsComponent component = AnalyticsComponent.virtualReceptionist;
      // Three cases pick the event: a new menu with an empty activationKey logs addRootMenu, a new
      // menu with any other key logs addMenu, and an existing menu logs updateMenu whatever its
      // key.
      if(this.isNewMenu && this.menu.activationKey.isEmpty()) {
         AnalyticsLogger.getInstance().logEvent(component, AnalyticsEvent.addRootMenu);
      } else if(this.isNewMenu) {
         AnalyticsLogger.getInstance().logEvent(component, AnalyticsEvent.addMenu);
      } else {
         AnalyticsLogger.getInstance().logEvent(component, AnalyticsEvent.updateMenu);
      }

      String message = activity.getString(R.string.save_menu_successfully);
      String confirm = activity.getString(R.string.okay_got_it);
      AppDialogs.showConfirmDialog(2, activity, new UiActionRunnable(activity, 24), message, "", confirm, false);
      // Only a VirtualReceptionist host reloads its menus; any other activity gets just the
      // confirmation dialog.
      if(activity instanceof VirtualReceptionist) {
         ((VirtualReceptionist)activity).loadMenus();
      }

   }

   @Override
   public final void logError(String error, Exception exception) {
      Activity activity = this.activity;
      ContactLookup.dismissSafely(ServerSideApi.getLoadingDialog(activity, R.string.server_connecting));
      AnalyticsComponent component = AnalyticsComponent.virtualReceptionist;
      if(this.isNewMenu) {
         AnalyticsLogger.getInstance().logEvent(component, AnalyticsEvent.addMenuFailed);
      } else {
         AnalyticsLogger.getInstance().logEvent(component, AnalyticsEvent.updateMenuFailed);
      }

      String message = activity.getString(R.string.save_menu_failed);
      String confirm = activity.getString(R.string.okay_got_it);
      // The dialog's action is a SaveMenuRunnable built from the same isNewMenu, menu and
      // activity, so it carries the same save parameters as this callback.
      AppDialogs.showSimpleDialog(activity, message, "", confirm, new SaveMenuRunnable(this.isNewMenu, this.menu, activity, 0));
   }
}
