/*
 * Runs a one-time teardown guarded by a shared AtomicBoolean. The first caller removes the pending
 * task from the handler, dismisses the dialog and gets true.
 */
package app.callbacks;

import android.app.Dialog;
import android.os.Handler;

import app.tasks7.ContactLookup;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

public final class DismissOnceSupplier implements BooleanSupplier {
   public final AtomicBoolean flag;
   public final Handler handler;
   public final MultiTaskRunnable task;
   public final Dialog dialog;

   public DismissOnceSupplier(AtomicBoolean flag, Handler handler, MultiTaskRunnable task, Dialog dialog) {
      this.flag = flag;
      this.handler = handler;
      this.task = task;
      this.dialog = dialog;
   }

   @Override
   public final boolean getAsBoolean() {
      // compareAndSet lets exactly one caller win, even across threads. Later calls return false
      // and change nothing.
      if (!flag.compareAndSet(false, true)) {
         return false;
      } else {
         handler.removeCallbacks(task);
         ContactLookup.dismissSafely(dialog);
         return true;
      }
   }
}
