/*
 * Runnable that, for every value of `kind`, calls updateOptionPriceAndWorth on the stored
 * MultiTaskCallback with a null PromoProduct.
 */
package app.credits2;

import app.callbacks2.MultiTaskCallback;
import promo.PromoProduct;

public final class CallbackRunnable implements Runnable {
   public final int kind;
   public final MultiTaskCallback callback;

   public CallbackRunnable(MultiTaskCallback callback, int kind) {
      this.kind = kind;
      this.callback = callback;
   }

   public final void run() {
      switch(this.kind) {
      case 0:
         this.callback.updateOptionPriceAndWorth((PromoProduct) null);
         return;
      default:
         this.callback.updateOptionPriceAndWorth((PromoProduct) null);
      }
   }
}
