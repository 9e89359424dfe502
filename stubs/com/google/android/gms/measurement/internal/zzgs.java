// Stand-in for Google Analytics for Firebase's measurement log channel zzgs (R8 name): each channel writes its lines to the Android log at its level.
package com.google.android.gms.measurement.internal;

import android.util.Log;

public class zzgs {
    private final int level;

    public zzgs(int level) {
        this.level = level;
    }

    public void a(String message) {
        Log.println(level, "FA", message);
    }

    public void b(String message, Object arg) {
        Log.println(level, "FA", message + ": " + arg);
    }

    public void c(String message, Object arg1, Object arg2) {
        Log.println(level, "FA", message + ": " + arg1 + ", " + arg2);
    }

    public void d(Object arg1, String message, Object arg2, Object arg3) {
        Log.println(level, "FA", message + ": " + arg1 + ", " + arg2 + ", " + arg3);
    }
}
