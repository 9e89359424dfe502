// Stand-in for the AppsFlyer attribution SDK: an internal worker (R8 name); its background tasks have nothing to do here.
package com.appsflyer.internal;

import android.content.Context;

public class AFj1rSDK {
    public static void d() {}
    public static void b(AFj1rSDK worker, Context context, Runnable next, AFc1bSDK data) {}
}
