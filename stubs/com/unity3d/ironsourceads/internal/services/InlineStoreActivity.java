// Stand-in for Unity Ads / LevelPlay: the in-app store screen: never opened, it closes at once.
package com.unity3d.ironsourceads.internal.services;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

public class InlineStoreActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** SDK-internal event hook (R8 name); nothing to record. */
    public static void b(Map<?, ?> params, Object event) {}
}
