// Stand-in for an ad SDK's placement manager (R8-renamed; the SDK is not served): its refresh and expiry bookkeeping.
package ads;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class PlacementManager {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final HashMap<String, Runnable> refreshTasks = new HashMap<>();
    public final HashMap<String, Runnable> expiryTasks = new HashMap<>();

    /** A placement's ad has loaded; the stand-in shows no ads. */
    public void onLoaded(Object ad) {
    }
}
