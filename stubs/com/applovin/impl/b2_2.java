// Stand-in for an AppLovin SDK internal (R8 name b2_2; a fullscreen ad presenter): the stand-in ad SDK shows no ads, so its click does nothing.
package com.applovin.impl;

public class b2_2 extends y1_2 {
    public static void U(b2_2 presenter, com.applovin.impl.sdk.ad.b ad, com.applovin.impl.sdk.l_2 sdk,
            android.app.Activity activity, android.view.View view) {
    }
}
