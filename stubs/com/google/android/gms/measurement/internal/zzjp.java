// Stand-in for play-services-measurement's internal zzjp (not served), as named by R8: the
// event listener called with (params, name, origin, timestamp).
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public interface zzjp {
    void e(Bundle params, String name, String origin, long timestamp);
}
