/*
 * Runnable that, for every value of `kind`, calls accept on the stored Callback with the stored
 * Screen.
 */
package app.worker;

import app.handlers.Callback;

import app.handlers.Screen;

public final class TaskRunnable implements Runnable {
   public final int kind;
   public final Callback target;
   public final Screen argument;

   public TaskRunnable(Callback target, Screen argument, int kind) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   public final void run() {
      switch(this.kind) {
      case 0:
         this.target.accept(this.argument);
         return;
      default:
         this.target.accept(this.argument);
      }
   }
}
