// Stand-in for the AppLovin SDK: an internal ad object under its published obfuscated name; with no ad served it maps nothing.
package com.applovin.impl.sdk.ad;

import android.view.MotionEvent;

public class b {
    public static Object z(b ad, MotionEvent event, com.applovin.impl.m5_2 value) {
        return null;
    }

    public static Object A(e_2 ad, com.applovin.impl.m5_2 value) {
        return null;
    }
}
