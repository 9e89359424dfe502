// Stand-in for Play services availability (play-services-base): Play services are never installed here.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability extends GoogleApiAvailabilityLight {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    GoogleApiAvailability() {}

    public static GoogleApiAvailability getInstance() { return INSTANCE; }

    @Override
    public int isGooglePlayServicesAvailable(Context context) { return ConnectionResult.SERVICE_MISSING; }

    @Override
    public int isGooglePlayServicesAvailable(Context context, int minApkVersion) { return ConnectionResult.SERVICE_MISSING; }
}
