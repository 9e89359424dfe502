package com.pelrenor.app.views;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.appsflyer.deeplink.DeepLink;

import java.util.Stack;

/**
 * The app's Application (manifest android:name). It tracks the open screens for the rest of the
 * app and starts the app-wide work when the process starts.
 */
public class MyApplication extends Application {

    /** True while at least one of the app's screens is started (the app is visible). */
    public static boolean inForeground;

    /** Set once the background initialization (database, caches) has finished. */
    public static boolean initialized;

    /** The app's open screens, oldest first; the top is the screen in front. */
    public static final Stack<Activity> activityStack = new Stack<>();

    /** The AppsFlyer deep link not yet routed; TrackableActivity routes and clears it on resume. */
    public static DeepLink appsFlyerDeepLink;

    /** A pending deep-link target; the paywall clears it so it is not opened over the paywall. */
    public static String deepLinkTarget;

    /** The main tabs screen while it exists; it registers itself when created. */
    public static Activity mainTab;

    public int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    /** Receives the events of the background work started in onCreate. */
    public void handleEvent(String event) {
        if ("finish_app_initialization".equals(event)) {
            initialized = true;
        }
    }

    /** Keeps activityStack and inForeground up to date. */
    public final class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activityStack.push(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
            inForeground = true;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities = Math.max(0, startedActivities - 1);
            inForeground = startedActivities > 0;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activityStack.remove(activity);
        }
    }
}
