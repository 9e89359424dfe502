// Stand-in for the Facebook SDK (core): configuration only; nothing is sent to Facebook.
package com.facebook;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FacebookSdk {
    private static volatile Context applicationContext;
    private static volatile String applicationId;
    private static volatile boolean autoLogAppEventsEnabled = false;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private FacebookSdk() {}

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (applicationId == null) {
            int id = applicationContext.getResources().getIdentifier("facebook_app_id", "string", applicationContext.getPackageName());
            if (id != 0) applicationId = applicationContext.getString(id);
        }
    }

    public static boolean isInitialized() { return applicationContext != null; }

    public static Context getApplicationContext() {
        if (applicationContext == null) throw new IllegalStateException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        return applicationContext;
    }

    public static String getApplicationId() { return applicationId; }
    public static void setApplicationId(String id) { applicationId = id; }
    public static String getSdkVersion() { return "18.0.0"; }
    public static String getGraphApiVersion() { return "v18.0"; }
    public static String getFacebookGamingDomain() { return "fb.gg"; }
    public static Executor getExecutor() { return EXECUTOR; }
    public static boolean getAutoLogAppEventsEnabled() { return autoLogAppEventsEnabled; }
    public static void setAutoLogAppEventsEnabled(boolean enabled) { autoLogAppEventsEnabled = enabled; }
    public static boolean isLoggingBehaviorEnabled(LoggingBehavior behavior) { return false; }

    /** Publishes the app install (R8 name); there is no Facebook server here, so nothing is sent. */
    public static void c(Context context, String applicationId) {}
}
