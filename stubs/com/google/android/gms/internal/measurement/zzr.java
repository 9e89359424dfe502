// Stand-in for Google Analytics for Firebase's internal log sink interface zzr (R8 name).
package com.google.android.gms.internal.measurement;

import java.util.List;

public interface zzr {
    void zza(int level, String message, List<Object> args, boolean serviceLog, boolean localLog);
}
