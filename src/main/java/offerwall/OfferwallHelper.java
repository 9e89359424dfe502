package offerwall;

import android.app.Activity;

import app.callbacks.AppDialogs;

import com.ironsource.mediationsdk.y_2;
import com.pelrenor.app.R;

/**
 * Starts the outdoor-media offerwall for the app key and shows it. The offerwall SDK here serves
 * no content, so showing it reports that the missions are not loaded.
 */
public final class OfferwallHelper {
    public static String appKey;
    public static y_2 adUnit;

    private OfferwallHelper() {
    }

    public static void init(Activity activity, String key, y_2 unit) {
        appKey = key;
        adUnit = unit;
    }

    public static boolean isAvailable() {
        return false;
    }

    public static void show(Activity activity) {
        if (!isAvailable()) {
            AppDialogs.showSimpleDialogNoCallback(activity.getString(R.string.mission_not_loaded_title), activity,
                    activity.getString(R.string.mission_not_loaded_content), activity.getString(R.string.ok));
        }
    }
}
