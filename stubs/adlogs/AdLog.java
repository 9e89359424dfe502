// Stand-in for an ad SDK's internal logger (R8-renamed; the SDK is not served).
package adlogs;

import android.util.Log;

public final class AdLog {
    private AdLog() {
    }

    public static void debug(String message) {
        Log.d("AdLog", message);
    }
}
