package app.camera;

import android.os.Build;

/** The platform's API level, read once. */
public final class g0_2 {
    public static final int a = Build.VERSION.SDK_INT;

    private g0_2() {
    }
}
