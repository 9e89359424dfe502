// Stand-in for the Tapjoy offerwall SDK: the placement core (SDK-internal callbacks under R8 names do nothing here).
package com.tapjoy;

import android.content.Intent;

public class TJCorePlacement {
    public void a(Intent intent) {}
    public void b(TJPlacement placement) {}
}
