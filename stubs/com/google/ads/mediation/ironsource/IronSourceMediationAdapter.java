// Stand-in for the AdMob ironSource mediation adapter: only its "SDK initialised" flag is used.
package com.google.ads.mediation.ironsource;

import java.util.concurrent.atomic.AtomicBoolean;

public class IronSourceMediationAdapter {
    /** Set once the ironSource SDK reports a successful start. */
    public static final AtomicBoolean b_3 = new AtomicBoolean(false);
}
