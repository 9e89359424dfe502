/*
 * Runs two Runnables in order. Any kind other than 0 also reports a session-setup failure between
 * them. An exception in one step stops the steps after it.
 */
package app.callbacks;

import app.auth.flow.UnifiedAuthEntryViewModel;

public final class SequentialRunnable implements Runnable {
   public final int kind;
   public final Runnable first;
   public final Runnable second;
   
   public SequentialRunnable(Runnable first, Runnable second, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void run() {
      switch (kind) {
         case 0 -> {
            first.run();
            second.run();
         }
         case 1 -> {
            first.run();
            UnifiedAuthEntryViewModel.reportSessionSetupFailed();
            second.run();
         }
         default -> {
            first.run();
            UnifiedAuthEntryViewModel.reportSessionSetupFailed();
            second.run();
         }
      }
   }
}
