// Stand-in for the Tapjoy offerwall SDK: the ad unit's JavaScript bridge (SDK-internal task under its R8 name does nothing here).
package com.tapjoy;

import android.webkit.WebView;

public class TJAdUnitJSBridge {
    public void a(WebView webView, boolean enabled, boolean force) {}
}
