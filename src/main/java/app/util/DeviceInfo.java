package app.util;

import android.os.Build;

/** Facts about the device the app runs on. */
public final class DeviceInfo {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private DeviceInfo() {
    }
}
