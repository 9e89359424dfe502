/*
 * Finds an advertising identifier off the main thread and hands it to the shared AppTracker.
 * doInBackground picks a source by manufacturer: on Amazon devices it reads secure settings
 * through the activity, and elsewhere it asks Google Play Services through the application
 * context. onPostExecute replaces a missing id with a fixed all-zero id, then stores the value on
 * AppTracker.instance and in AppPreferences before calling proceed(true).
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.lang.ref.WeakReference;

import app.callbacks.AppPreferences;
import app.core.Logger2;

public final class AdvertisingIdTask extends AsyncTask<String, Void, String> {

    /**
     * Both references are weak, so the task keeps neither object alive; once either is collected,
     * get() returns null and that branch ends with null.
     */
    public final WeakReference<Activity> activityRef;
    public final WeakReference<Application> applicationRef;

    public AdvertisingIdTask(final Application application, final Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.applicationRef = new WeakReference<>(application);
    }

    @Override
    public String doInBackground(final String[] params) {
        String string;
        try {
            if (Build.MANUFACTURER.equals("Amazon")) {
                if (this.activityRef.get() != null) {
                    ContentResolver contentResolver = this.activityRef.get().getContentResolver();
                    // When the setting is absent, getInt returns the default 2, which falls back
                    // to android_id; 0 returns advertising_id, and any other value, such as 1,
                    // drops through to return null.
                    int i = Settings.Secure.getInt(contentResolver, "limit_ad_tracking", 2);
                    if (i == 0) {
                        string = Settings.Secure.getString(contentResolver, "advertising_id");
                        return string;
                    } else if (i == 2) {
                        string = Settings.Secure.getString(contentResolver, "android_id");
                        return string;
                    }
                }
            } else if (this.applicationRef.get() != null) {
                try {
                    // Class.forName throws ClassNotFoundException when the Play Services ads
                    // classes are absent, so the case is caught below and only logged, before any
                    // AdvertisingIdClient call is made.
                    Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
                    AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.applicationRef.get().getApplicationContext());
                    // An id is returned only when ad tracking is not limited; otherwise the method
                    // ends with null.
                    if (advertisingIdInfo != null && !advertisingIdInfo.isLimitAdTrackingEnabled()) {
                        string = advertisingIdInfo.getId();
                        return string;
                    }
                } catch (IOException | IllegalStateException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    Logger2.warn("Support Library isn't available");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(final String result) {
        String advertisingId = result;
        if (result == null) {
            advertisingId = "00000000-0000-0000-0000-000000000000";
        }
        Logger2.debug("adID - " + advertisingId);
        AppTracker appTracker = AppTracker.instance;
        appTracker.advertisingId = advertisingId;
        AppPreferences.getInstance().putString("advertising_id", advertisingId);
        // The id is already set on the tracker and saved in preferences by the time proceed runs.
        appTracker.proceed(true);
    }
}
