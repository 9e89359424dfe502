// Stand-in for an AppLovin SDK internal (R8 name r8_2): the postback service; the stand-in ad SDK sends no postbacks, so no result is passed on.
package com.applovin.impl;

import com.applovin.sdk.AppLovinPostbackListener;

public class r8_2 {
    public static void b(r8_2 service, AppLovinPostbackListener listener, String url, boolean success, String first, String second) {
    }
}
