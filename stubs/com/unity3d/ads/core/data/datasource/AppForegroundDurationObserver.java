// Stand-in for Unity Ads / LevelPlay: the foreground-time observer; its DI factories (R8 names) give the current time.
package com.unity3d.ads.core.data.datasource;

import android.os.SystemClock;

public final class AppForegroundDurationObserver {
    private AppForegroundDurationObserver() {}

    public static long a() { return SystemClock.elapsedRealtime(); }
    public static long b() { return System.currentTimeMillis(); }
}
