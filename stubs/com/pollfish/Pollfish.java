// Stand-in for the Pollfish survey SDK: starts locally; with no survey server it reports "survey not available" and shows nothing.
package com.pollfish;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pollfish.builder.Params;

public final class Pollfish {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Params params;

    private Pollfish() {}

    public static void initWith(Activity activity, Params p) {
        params = p;
        if (p.surveyNotAvailableListener != null) MAIN.post(p.surveyNotAvailableListener::onPollfishSurveyNotAvailable);
    }

    public static boolean isPollfishPresent() { return false; }
    public static boolean isPollfishPanelOpen() { return false; }

    /** Nothing to show. */
    public static void show() {}
    public static void hide() {}
}
