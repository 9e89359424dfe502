// Stand-in for Google Mobile Ads: the shared "no fill" outcome of every stand-in load (main-thread callbacks, nothing shown).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    public static final int ERROR_CODE_NO_FILL = 3;
    public static final String DOMAIN = "com.google.android.gms.ads";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoFill() {}

    public static LoadAdError loadError() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", DOMAIN, null, null);
    }

    public static void post(Runnable r) { MAIN.post(r); }
}
