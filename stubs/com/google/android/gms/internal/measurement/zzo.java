// Stand-in for play-services-measurement's internal zzo (not served), as named by R8: a string
// lookup by key (the ad-service "getValue" callback).
package com.google.android.gms.internal.measurement;

public interface zzo {
    String zza(String key);
}
