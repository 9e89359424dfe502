/*
 * Runnable that, for every value of `kind`, calls onItemsLoaded on the stored listener with a
 * newly created empty ArrayList. Each run passes its own list, so a listener that keeps or changes
 * its list has no effect on lists from other runs.
 */
package app.credits2;

import app.bridge.CallbackAdapter;

import java.util.ArrayList;

public final class ListDeliveryRunnable implements Runnable {
   public final int kind;
   public final CallbackAdapter listener;

   public ListDeliveryRunnable(CallbackAdapter listener, int kind) {
      this.kind = kind;
      this.listener = listener;
   }

   public final void run() {
      switch(this.kind) {
      case 0:
         ArrayList items = new ArrayList();
         this.listener.onItemsLoaded(items);
         return;
      case 1:
         ArrayList loadedItems = new ArrayList();
         this.listener.onItemsLoaded(loadedItems);
         return;
      default:
         ArrayList emptyItems = new ArrayList();
         this.listener.onItemsLoaded(emptyItems);
      }
   }
}
