/*
 * Handles a rewarded-flow leave-anyway button: it logs a tap under the credits-provider component,
 * dismisses the dialog, then runs the dispatcher. Both branches are identical, so kind does not
 * change behavior.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import app.dispatch3.ActionDispatcher;

public final class DismissClickListener implements View.OnClickListener {
   public final int kind;
   public final Dialog dialog;
   public final ActionDispatcher action;
   
   public DismissClickListener(Dialog dialog, ActionDispatcher action, int kind) {
      this.kind = kind;
      this.dialog = dialog;
      this.action = action;
   }

   @Override
   public final void onClick(View v) {
      switch (kind) {
         case 0 -> {
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.CREDITS_PROVIDER, AnalyticsEvent.tapButton, "rewarded_leave_anyway");
            // The dialog is dismissed before the action runs, so the action starts with the dialog
            // already closed.
            dialog.dismiss();
            action.run();
         }
         default -> {
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.CREDITS_PROVIDER, AnalyticsEvent.tapButton, "rewarded_leave_anyway");
            dialog.dismiss();
            action.run();
         }
      }
   }
}
