/*
 * Runnable that calls one of two methods on its held core object, chosen by kind: kind 0 calls c
 * and every other value calls b.
 */
package app.actions;

import com.tapjoy.TapjoyConnectCore;

public final class CoreTask implements Runnable {
   public final int kind;
   public final TapjoyConnectCore core;

   public CoreTask(TapjoyConnectCore core, int kind) {
      this.kind = kind;
      this.core = core;
   }

   public final void run() {
      switch(this.kind) {
      case 0:
         this.core.c();
         break;
      default:
         this.core.b();
      }

   }
}
