// Stand-in for a play-services-base internal (zaq; the library is not served): the telemetry API descriptor.
package com.google.android.gms.common.internal.service;

import com.google.android.gms.common.api.Api;

public final class zaq {
    public static final Api<?> a = new Api<>("ClientTelemetry.API");

    private zaq() {
    }
}
