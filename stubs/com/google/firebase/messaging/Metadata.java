// Stand-in for Firebase Cloud Messaging's Metadata (members under their R8 names): the app's version code.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class Metadata {
    private final Context context;

    public Metadata(Context context) {
        this.context = context;
    }

    /** The app's version code as text; "" when unknown. */
    public String a() {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return Integer.toString(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
