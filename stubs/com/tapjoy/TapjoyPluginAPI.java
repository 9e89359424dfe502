// Stand-in for the Tapjoy offerwall SDK: the plugin bridge (SDK-internal tasks under R8 names do nothing here).
package com.tapjoy;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class TapjoyPluginAPI {
    private TapjoyPluginAPI() {}
    public static void a() {}
    public static void a(Activity activity, DisplayMetrics metrics) {}
}
