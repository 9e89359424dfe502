// Stand-in for a Google Analytics for Firebase internal (zzpj): a queued upload batch; a is its id.
package com.google.android.gms.measurement.internal;

public class zzpj {
    public long a;
}
