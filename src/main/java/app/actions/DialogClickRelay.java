/*
 * Passes every dialog click, with its dialog and button, to one static TJSplitWebView handler.
 */
package app.actions;

import android.content.DialogInterface;

import com.tapjoy.TJSplitWebView;

public final class DialogClickRelay implements DialogInterface.OnClickListener {
   public final void onClick(DialogInterface dialog, int which) {
      TJSplitWebView.a(dialog, which);
   }
}
