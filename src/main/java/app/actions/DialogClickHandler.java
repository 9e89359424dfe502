/*
 * Dialog click listener that routes each click by kind: kind 0 goes to the split web view, kind 1
 * to a static handler on its owner, and any other kind finishes the activity held by the owner.
 */
package app.actions;

import android.content.DialogInterface;

import com.tapjoy.TJSplitWebView;
import com.vungle.ads.internal.presenter.w_2;

import screens.ActivityHolder;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
   public final int kind;
   public final Object owner;

   public DialogClickHandler(Object owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   public final void onClick(DialogInterface dialog, int which) {
      switch(this.kind) {
      case 0:
         ((TJSplitWebView)this.owner).b(dialog, which);
         break;
      case 1:
         w_2.a((w_2)this.owner, dialog, which);
         break;
      default:
         ((ActivityHolder)this.owner).activity.finish();
      }
   }
}
