// Stand-in for cloud messaging's Play services info: no Play services here (version 0, no IID service).
package com.google.android.gms.cloudmessaging;

import android.content.Context;

public final class zzw {
    public final Context context;

    public zzw(Context context) {
        this.context = context;
    }

    /** The Play services version code. */
    public int a() {
        return 0;
    }

    /** Whether the instance-id service can be reached (0: it cannot). */
    public int b() {
        return 0;
    }
}
