/*
 * Runnable that hands its listener to one of five static TJUser methods, picked by kind: kinds 0
 * to 3 call b, c, e and a, and any other kind calls d.
 */
package app.actions;

import com.tapjoy.TJSetUserIDListener;
import com.tapjoy.TJUser;

public final class UserIdTask implements Runnable {
   public final int kind;
   public final TJSetUserIDListener listener;

   public UserIdTask(TJSetUserIDListener listener, int kind) {
      this.kind = kind;
      this.listener = listener;
   }

   public final void run() {
      switch(this.kind) {
      case 0:
         TJUser.b(this.listener);
         break;
      case 1:
         TJUser.c(this.listener);
         break;
      case 2:
         TJUser.e(this.listener);
         break;
      case 3:
         TJUser.a(this.listener);
         break;
      default:
         TJUser.d(this.listener);
      }

   }
}
