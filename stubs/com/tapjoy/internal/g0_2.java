// Stand-in for the Tapjoy offerwall SDK: its remote feature switch (R8 name): no config server, so features read as off.
package com.tapjoy.internal;

import android.content.Context;

public class g0_2 {
    public g0_2(Context context) {}

    /** Whether the regulations-request feature is enabled: never here. */
    public boolean a() { return false; }
}
