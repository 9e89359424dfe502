// Stand-in for Firebase Messaging's Metadata: package versions read from the PackageManager.
package metadata;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionInfo {
    public final Context context;
    public int versionCode;
    public Object appVersionName;
    private String appVersion;

    public VersionInfo(Context context) {
        this.context = context;
    }

    public PackageInfo getPackageInfo(String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    public synchronized String getAppVersion() {
        if (appVersion == null) {
            loadAppVersionName();
        }
        return appVersion;
    }

    public synchronized void loadAppVersionName() {
        PackageInfo info = getPackageInfo(context.getPackageName());
        if (info != null) {
            appVersion = Integer.toString(info.versionCode);
            appVersionName = info.versionName;
        }
    }
}
