// Stand-in for play-services-measurement's IEventInterceptorProxy (internal zzda, not served):
// zze intercepts an event (name, origin, params, timestamp).
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface zzda {
    void zze(String name, String origin, Bundle params, long timestamp) throws RemoteException;
}
