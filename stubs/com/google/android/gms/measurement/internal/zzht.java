// Stand-in for Google Analytics for Firebase's measurement component zzht (R8 name): it keeps values by name and measures nothing.
package com.google.android.gms.measurement.internal;

import java.util.HashMap;
import java.util.Map;

public class zzht extends app.measurement.ComponentBase {
    public final Map<String, Object> e = new HashMap<>();
}
