// Stand-in for the AppLovin SDK: its internal logger (R8 name p_2), writing to the Android log.
package com.applovin.impl.sdk;

import android.util.Log;

public class p_2 {
    public void a(String tag, String message) {
        Log.d(tag, message);
    }
}
