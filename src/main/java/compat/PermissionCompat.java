package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Permission checks that work on every API level. */
public final class PermissionCompat {
    private PermissionCompat() {
    }

    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1); a null context is denied. */
    public static int checkPermission(Context context, String permission) {
        if (context == null || permission == null) {
            return -1;
        }
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
