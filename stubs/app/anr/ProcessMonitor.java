// Stand-in for the Facebook SDK's ANR detector: the process-error check reports nothing.
package app.anr;

import android.app.ActivityManager;

public final class ProcessMonitor {
    private ProcessMonitor() {
    }

    public static void check(ActivityManager activityManager) {
    }
}
