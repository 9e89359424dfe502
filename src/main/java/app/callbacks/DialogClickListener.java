/*
 * Closes a SweetAlertDialog on click, then passes the stored message to an optional
 * EventListener2. Kind 0 cancels the dialog. Every other kind dismisses it with animation. The
 * callback step is the same for all kinds.
 */
package app.callbacks;

import cn.pedant.SweetAlert.SweetAlertDialog;

import events.EventListener2;

public final class DialogClickListener implements SweetAlertDialog.OnSweetClickListener {
   public final int kind;
   public final EventListener2 callback;
   public final String message;
   
   public DialogClickListener(int kind, String message, EventListener2 callback) {
      this.kind = kind;
      this.callback = callback;
      this.message = message;
   }

   @Override
   public final void onClick(SweetAlertDialog dialog) {
      switch (kind) {
         case 0 -> {
            dialog.cancel();
            // A null callback is allowed. The dialog still closes and nothing more happens.
            if (callback != null) {
               callback.onEvent(message);
            }
         }
         case 1 -> {
            // Kinds 1, 2, 3 and the default branch run identical code, so any nonzero kind behaves
            // the same.
            dialog.dismissWithAnimation();
            if (callback != null) {
               callback.onEvent(message);
            }
         }
         case 2 -> {
            dialog.dismissWithAnimation();
            if (callback != null) {
               callback.onEvent(message);
            }
         }
         case 3 -> {
            dialog.dismissWithAnimation();
            if (callback != null) {
               callback.onEvent(message);
            }
         }
         default -> {
            dialog.dismissWithAnimation();
            if (callback != null) {
               callback.onEvent(message);
            }
         }
      }
   }
}
