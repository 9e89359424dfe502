/*
 * Global-layout listener that forwards each layout pass to its target, chosen by kind: kind 0 goes
 * to the split web view, kind 1 to the message screen's static handler, and any other kind to a
 * static view method. The target must match its kind, or the cast throws.
 */
package app.actions;

import android.view.KeyEvent;
import android.view.ViewTreeObserver;

import com.pelrenor.app.feature_sms.NewMessageNew;
import com.tapjoy.TJSplitWebView;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public final int kind;
   public final KeyEvent.Callback target;

   public LayoutListener(KeyEvent.Callback target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   public final void onGlobalLayout() {
      switch(this.kind) {
      case 0:
         ((TJSplitWebView)this.target).a();
         break;
      case 1:
         NewMessageNew.handleGlobalLayout((NewMessageNew)this.target);
         break;
      default:
         com.vungle.ads.internal.ui.view.d_2.a((com.vungle.ads.internal.ui.view.d_2)this.target);
      }

   }
}
