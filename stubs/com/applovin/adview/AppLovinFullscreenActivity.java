// Stand-in for the AppLovin SDK: the full-screen ad screen: never shown, it closes at once.
package com.applovin.adview;

import android.app.Activity;
import android.os.Bundle;

public class AppLovinFullscreenActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** SDK-internal task (R8 name); nothing to do without an ad. */
    public static void d(AppLovinFullscreenActivity activity) {}
}
