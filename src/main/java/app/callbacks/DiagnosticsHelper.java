/*
 * Builds a one-line report of key=value pairs joined by "|": it starts with a billing response
 * code from the caller and adds Play Store state, installer, network type, Play services status,
 * device model, SDK level and app version. The package, installer and network probes catch their
 * own exceptions and fall back to a fixed word. A missing context or a failing system service
 * therefore changes a field instead of aborting the report. getInstallerSource is public and can
 * also be called on its own.
 */
package app.callbacks;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

/**
 * Provides device and environment diagnostic information.
 */
public abstract class DiagnosticsHelper {

    /**
     * Build a diagnostic string with device and environment information
     */
    public static String buildDiagnosticInfo(Context context, int billingResponseCode) {
        // Fields are appended in a fixed order: code, store, src, net, gps, dev, os, app. With a
        // null context the report reads
        // code=N|store=missing|src=unknown|net=unknown|gps=-1|dev=...|os=...|app=unknown.
        StringBuilder diag = new StringBuilder();

        // Check if Google Play Store app is installed using PackageManager
        // Check both existence and enabled state
        boolean playStoreInstalled = false;
        // The Play Store counts as installed only when both lookups succeed and the app is
        // enabled. A lookup on a package that is not installed throws and lands in the catch.
        if (context != null) {
            try {
                PackageManager pm = context.getPackageManager();
                // First check if app exists
                pm.getPackageInfo("com.android.vending", 0);
                // Then check if app is enabled
                ApplicationInfo appInfo = pm.getApplicationInfo("com.android.vending", 0);
                playStoreInstalled = appInfo.enabled;
            } catch (Exception e) {
                // App not installed, disabled, or any error occurred
                playStoreInstalled = false;
            }
        }
        String storeStatus;

        // The package info is fetched a second time to read its version name. A null name gives
        // "unknown", and a lookup that now throws gives "none".
        if (playStoreInstalled) {
            String version = "unknown";
            if (context != null) {
                try {
                    PackageManager pm = context.getPackageManager();
                    PackageInfo info = pm.getPackageInfo("com.android.vending", 0);
                    version = info.versionName != null ? info.versionName : "unknown";
                } catch (Exception e) {
                    version = "none";
                }
            }
            storeStatus = "installed:" + version;
        } else {
            storeStatus = "missing";
        }

        // GMS availability
        int gms = context == null ? -1 : GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);

        // App version
        String version;
        if (context == null) {
            version = "unknown";
        } else {
            version = AppConstants.getAppVersion(context);
        }

        // Result code
        diag.append("code=").append(billingResponseCode);
        diag.append("|store=").append(storeStatus);

        // getInstallerSource handles a null context itself, so it is called whether or not a
        // context exists.
        String source = getInstallerSource(context);
        diag.append("|src=").append(source);

        // net stays "unknown" when the context or ConnectivityManager is null or the lookup
        // throws. "offline" is used only when there is no connected active network.
        String net  = "unknown";
        if (context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager)
                        context.getApplicationContext()
                                .getSystemService(Context.CONNECTIVITY_SERVICE);

                if (cm != null) {
                    NetworkInfo nwInfo = cm.getActiveNetworkInfo();
                    if (nwInfo != null && nwInfo.isConnected()) {
                        int type = nwInfo.getType();
                        // Only the Wi-Fi and mobile types get their own labels; any other
                        // connected type, such as Ethernet, is reported as "other".
                        switch (type) {
                            case ConnectivityManager.TYPE_WIFI -> net = "wifi";
                            case ConnectivityManager.TYPE_MOBILE -> net = "cellular";
                            default -> net = "other";
                        }
                    } else {
                        net = "offline";
                    }
                }
            } catch (Exception e) {
                // Ignore permission or service exceptions
            }
        }
        diag.append("|net=").append(net);

        // gms holds the ConnectionResult code from GoogleApiAvailability, where 0 means Play
        // services are available, or -1 when there was no context to ask.
        diag.append("|gps=").append(gms);

        // Device model
        String device = AppConstants.getDeviceModelName();
        diag.append("|dev=").append(device);

        // OS version
        diag.append("|os=").append(Build.VERSION.SDK_INT);

        diag.append("|app=").append(version);

        return diag.toString();
    }

    /**
     * Get the installer source of the app
     */
    public static String getInstallerSource(Context context) {
        // Returns the installer package name, "sideload" when the platform records no installer,
        // or "unknown" for a null context or any failed lookup.
        if (context == null) {
            return "unknown";
        }
        try {
            PackageManager pm = context.getPackageManager();
            String installer;
            // From API level R the installer comes from getInstallSourceInfo; older levels use
            // getInstallerPackageName.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                installer = pm.getInstallSourceInfo(context.getPackageName())
                        .getInstallingPackageName();
            } else {
                installer = pm.getInstallerPackageName(context.getPackageName());
            }

            // A null installer means the platform recorded no installing package, as with an
            // install through adb, and is labelled "sideload".
            if (installer == null) {
                return "sideload";
            }
            return installer;
        } catch (Exception e) {
            return "unknown";
        }
    }
}
