// Stand-in for Play services measurement: its dynamite service (no measurement backend here).
package com.google.android.gms.measurement.internal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AppMeasurementDynamiteService extends Service {
    /** The measurement scion; null until measurement starts, which never happens here. */
    public zzic a;

    @Override
    public IBinder onBind(Intent intent) { return null; }
}
