// Stand-in for a play-services-base internal (zab; the library is not served): a telemetry client.
package com.google.android.gms.common.internal.service;

public class zab {
    private final zaj service = new zaj();

    public zaj getService() {
        return service;
    }
}
