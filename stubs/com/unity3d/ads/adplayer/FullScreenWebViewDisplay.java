// Stand-in for Unity Ads / LevelPlay: the full-screen ad screen: never shown, it closes at once.
package com.unity3d.ads.adplayer;

import android.app.Activity;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;

public class FullScreenWebViewDisplay extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    // SDK-internal callbacks under their R8 names; nothing to do without an ad.
    public static void N(Object task) {}
    public static void Q(ActivityResult result) {}
}
