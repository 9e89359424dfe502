package com.pelrenor.app.views;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.share.ShareInviteHelper;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.network.ServerSideApi;

import app.ads2.AppOpenManager;
import app.callbacks.ResultConsumer;
import app.dispatch2.DispatchTask;
import app.extrapoints.ExtraPointsCache;
import app.tasks7.BackgroundLoadTask;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * The app's Application (manifest android:name). It tracks the open screens for the rest of the
 * app and starts the app-wide work when the process starts: attribution and deep links, app-open
 * ads, the database and caches in the background, then the user bootstrap, the invitation link and
 * the install-referrer read.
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

    /** The main tabs while they exist (MainTabNew sets it). */
    public static TrackableActivity mainTab;

    /** The app's screen in front. */
    public static TrackableActivity currentActivity;

    public static AppOpenManager appOpenAdManager;

    public int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.instance.context = this;
        registerActivityLifecycleCallbacks(new ActivityTracker());

        // Attribution: deep links land in appsFlyerDeepLink through DeepLinkHandler.
        AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
        appsFlyer.subscribeForDeepLink(new DeepLinkHandler(this));
        // No attribution key is configured in this build.
        appsFlyer.init(null, new AppsFlyerAttributionListener(), this);
        appsFlyer.start(this);

        appOpenAdManager = new AppOpenManager(this);
        ExtraPointsCache.instance = new ExtraPointsCache(this);

        // Database and caches; "finish_app_initialization" comes back through handleEvent.
        new BackgroundLoadTask(this, this).execute();

        // The install referrer is read once per install (ReferrerUtils marks it reported).
        if (!getSharedPreferences("play_install_referrer_capture", Context.MODE_PRIVATE).getBoolean("referrer_reported", false)) {
            new DispatchTask(0, 8, this).run();
        }
    }

    /** Receives the events of the background work started in onCreate. */
    public void handleEvent(String event) {
        if ("finish_app_initialization".equals(event)) {
            initialized = true;
            ServerSideApi.userBootstrap(new ResultConsumer(4));
            ShareInviteHelper.generateInviteUrl(this).generateLink(this, new InvitationLinkListener());
        }
    }

    /** Keeps activityStack, currentActivity and inForeground up to date. */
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
            AppContextHolder.instance.currentActivity = new WeakReference<>(activity);
            if (activity instanceof TrackableActivity) {
                currentActivity = (TrackableActivity) activity;
            }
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
            if (currentActivity == activity) {
                currentActivity = null;
            }
            if (mainTab == activity) {
                mainTab = null;
            }
        }
    }
}
