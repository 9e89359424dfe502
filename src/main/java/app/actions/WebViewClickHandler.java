/*
 * View click listener that forwards the clicked view to one of five methods on its split web view:
 * kinds 0 to 3 call a to d, and any other kind calls e.
 */
package app.actions;

import android.view.View;

import com.tapjoy.TJSplitWebView;

public final class WebViewClickHandler implements View.OnClickListener {
   public final int kind;
   public final TJSplitWebView webView;

   public WebViewClickHandler(TJSplitWebView webView, int kind) {
      this.kind = kind;
      this.webView = webView;
   }

   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
         this.webView.a(view);
         break;
      case 1:
         this.webView.b(view);
         break;
      case 2:
         this.webView.c(view);
         break;
      case 3:
         this.webView.d(view);
         break;
      default:
         this.webView.e(view);
      }

   }
}
