// Stand-in for the Facebook SDK (core): the fetched-settings cache: nothing is fetched, so there are no settings.
package com.facebook.internal;

public final class FetchedAppSettingsManager {
    private FetchedAppSettingsManager() {}

    public static FetchedAppSettings queryAppSettings(String applicationId, boolean forceRequery) { return null; }

    /** queryAppSettings under its R8 name. */
    public static FetchedAppSettings k(String applicationId, boolean forceRequery) { return queryAppSettings(applicationId, forceRequery); }
}
