package androidx.datastore.preferences.protobuf;

import android.util.Log;

/** Small static helpers of the app kept under this R8 bucket name: display names and error logs. */
public final class n1_2 {
    private n1_2() {
    }

    /** Logs an error message under the given tag. */
    public static void c(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * The name as shown on screen: trimmed, with its first letter upper-cased (e.g. "france" gives
     * "France"); null gives "".
     */
    public static String h(String name) {
        if (name == null) {
            return "";
        }
        String trimmed = name.trim();
        if (trimmed.isEmpty()) {
            return "";
        }
        return Character.toUpperCase(trimmed.charAt(0)) + trimmed.substring(1);
    }
}
