// Stand-in for the TapResearch survey SDK: its event screen (never opened here: no placement has content).
package com.tapr.internal.activities.event;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tapr.sdk.TRPlacement;

public class EventActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    // SDK-internal callbacks under their R8 names; nothing to show without content.
    public static void b(EventActivity activity, TRPlacement placement) {}
    public static void f(EventActivity activity, Bitmap bitmap) {}
}
