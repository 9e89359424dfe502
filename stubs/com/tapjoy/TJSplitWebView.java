// Stand-in for the Tapjoy offerwall SDK: the offerwall's split web view (never shown here).
package com.tapjoy;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.FrameLayout;

public class TJSplitWebView extends FrameLayout {
    public TJSplitWebView(Context context) { super(context); }

    // SDK-internal handlers under their R8 names; nothing to do without content.
    public void a() {}
    public void a(android.view.View view) {}
    public void b(android.view.View view) {}
    public void c(android.view.View view) {}
    public void d(android.view.View view) {}
    public void e(android.view.View view) {}
    public void b(DialogInterface dialog, int which) { if (dialog != null) dialog.dismiss(); }
    public static void a(DialogInterface dialog, int which) { if (dialog != null) dialog.dismiss(); }
}
