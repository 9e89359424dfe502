// Stand-in for the AppsFlyer attribution SDK: a local device id and an in-memory event log; with no attribution server, conversion data fails and no deep link is found.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final List<String> loggedEvents = Collections.synchronizedList(new ArrayList<>());
    private String devKey;
    private String customerUserId;
    private AppsFlyerConversionListener conversionListener;
    private DeepLinkListener deepLinkListener;
    private boolean started;

    protected AppsFlyerLib() {}

    public static AppsFlyerLib getInstance() { return INSTANCE; }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.conversionListener = listener;
        return this;
    }

    public void start(Context context) { start(context, devKey); }
    /** Starts locally: with no attribution server, conversion data fails and no deep link is found. */
    public void start(Context context, String devKey) {
        if (devKey != null) this.devKey = devKey;
        started = true;
        AppsFlyerConversionListener conversion = conversionListener;
        DeepLinkListener deepLink = deepLinkListener;
        MAIN.post(() -> {
            if (conversion != null) conversion.onConversionDataFail("Attribution service is not available");
            if (deepLink != null) deepLink.onDeepLinking(new DeepLinkResult(null, null));
        });
    }
    public void stop(boolean shouldStop, Context context) { started = !shouldStop; }
    public boolean isStopped() { return !started; }

    public void subscribeForDeepLink(DeepLinkListener listener) { this.deepLinkListener = listener; }
    public void subscribeForDeepLink(DeepLinkListener listener, long timeoutMillis) { this.deepLinkListener = listener; }

    public void setCustomerUserId(String id) { this.customerUserId = id; }
    public String getCustomerUserId() { return customerUserId; }
    public void setDebugLog(boolean enabled) {}

    /** The install id, made once on this device and kept in its preferences. */
    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        String uid = prefs.getString("AF_INSTALLATION", null);
        if (uid == null) {
            long r = new SecureRandom().nextLong() & Long.MAX_VALUE;
            uid = System.currentTimeMillis() + "-" + r;
            prefs.edit().putString("AF_INSTALLATION", uid).apply();
        }
        return uid;
    }

    /** Keeps the event in memory; nothing is sent. */
    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        loggedEvents.add(eventValues == null || eventValues.isEmpty() ? eventName : eventName + " " + new HashMap<>(eventValues));
    }

    public List<String> getLoggedEvents() { return new ArrayList<>(loggedEvents); }
}
