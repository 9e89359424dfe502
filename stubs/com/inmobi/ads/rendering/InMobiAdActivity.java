// Stand-in for the InMobi ads SDK: the full-screen ad screen: never shown, it closes at once.
package com.inmobi.ads.rendering;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

public class InMobiAdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    // Touch handlers under their R8 names; nothing to consume.
    public static boolean a(InMobiAdActivity activity, View view, MotionEvent event) { return false; }
    public static boolean b(InMobiAdActivity activity, View view, MotionEvent event) { return false; }
    public static boolean c(InMobiAdActivity activity, View view, MotionEvent event) { return false; }
    public static boolean d(InMobiAdActivity activity, View view, MotionEvent event) { return false; }
}
