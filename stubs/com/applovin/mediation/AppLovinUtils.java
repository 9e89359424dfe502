// Stand-in for the AppLovin SDK: the mediation adapter's helpers.
package com.applovin.mediation;

import android.os.Bundle;

public final class AppLovinUtils {
    private AppLovinUtils() {}

    /** The zone id from the server parameters, or "" without one. */
    public static String retrieveZoneId(Bundle serverParameters) {
        if (serverParameters == null) return "";
        String zone = serverParameters.getString("zone_id");
        return zone == null ? "" : zone;
    }
}
