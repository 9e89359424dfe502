/*
 * Receives install attribution from the AppsFlyer SDK and stores in the app preferences whether
 * the install came from an ad, under is_ad_user.
 */
package com.pelrenor.app.views;

import app.callbacks.AppleAuthManager;
import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;
import java.util.Set;

public final class AppsFlyerAttributionListener implements AppsFlyerConversionListener {

    @Override
    public void onConversionDataSuccess(Map conversionDataMap) {
        String status = (String) conversionDataMap.get("af_status");
        // A missing af_status leaves the stored is_ad_user flag as it was; only the exact value
        // "Non-organic" sets it to true, and any other status sets it to false.
        if (status != null) {
            boolean isAdUser = status.equals("Non-organic");
            AppleAuthManager.getPrefsInstance().putBoolean2("is_ad_user", isAdUser);
        }
        for (String attrName : (Set<String>) conversionDataMap.keySet()) {
        }
    }

    @Override
    public void onConversionDataFail(String error) {
    }

    @Override
    public void onAppOpenAttribution(Map conversionDataMap) {
        for (String attrName : (Set<String>) conversionDataMap.keySet()) {
        }
    }

    @Override
    public void onAttributionFailure(String error) {
    }
}
