// Stand-in for Google Mobile Ads: the SDK start-up status (no adapters).
package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

public class InitializationStatus {
    public Map<String, Object> getAdapterStatusMap() { return Collections.emptyMap(); }

    @Override
    public String toString() { return "{}"; }
}
