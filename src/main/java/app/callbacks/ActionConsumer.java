/*
 * Adapts a Consumer of action strings to Navigator.handleInsufficientAction, forwarding each
 * received action with the activity, runnable and eligibility callback fixed at construction.
 */
package app.callbacks;

import android.app.Activity;

import app.contacts2.PurchaseEligibility;

import java.util.function.Consumer;

public final class ActionConsumer implements Consumer {
   /**
    * Selects a branch in accept, but every branch, including default, makes the same call, so any
    * int value gives the same behavior.
    */
   public final int kind;
   public final Activity activity;
   public final Runnable runnable;
   public final PurchaseEligibility callback;
   
   public ActionConsumer(Activity activity, Runnable runnable, PurchaseEligibility callback, int kind) {
      this.kind = kind;
      this.activity = activity;
      this.runnable = runnable;
      this.callback = callback;
   }

   @Override
   public final void accept(Object t) {
      switch (kind) {
         case 0 -> {
            PurchaseEligibility callback = this.callback;
            // The consumed object must be a String, or the cast throws ClassCastException before
            // any navigation happens.
            String action = (String)t;
            Navigator.handleInsufficientAction(activity, action, runnable, callback);
         }
         case 1 -> {
            PurchaseEligibility callback = this.callback;
            String action = (String)t;
            Navigator.handleInsufficientAction(activity, action, runnable, callback);
         }
         default -> {
            PurchaseEligibility callback = this.callback;
            String action = (String)t;
            Navigator.handleInsufficientAction(activity, action, runnable, callback);
         }
      }
   }
}
