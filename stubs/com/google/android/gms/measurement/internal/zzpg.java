// Stand-in for a Google Analytics for Firebase internal (zzpg): receives the result of an upload; nothing is uploaded here.
package com.google.android.gms.measurement.internal;

import java.util.List;
import java.util.Map;

public class zzpg {
    public void A(String name, int status, Throwable error, byte[] body, Map<String, List<String>> headers) {
    }
}
