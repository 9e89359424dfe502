// Stand-in for the Tapjoy offerwall SDK: the offerwall-discover view (never filled here).
package com.tapjoy;

import android.content.Context;
import android.widget.FrameLayout;

public class TJOfferwallDiscoverView extends FrameLayout {
    public TJOfferwallDiscoverView(Context context) { super(context); }

    // SDK-internal handlers under their R8 names; nothing to do without content.
    public void a() {}
    public void a(String url) {}
}
