// Stand-in for Play services' availability-notification task (R8 name zaar): c is the context whose notification it clears.
package com.google.android.gms.common.api.internal;

import android.content.Context;

public class zaar {
    public final Context c;

    public zaar(Context context) {
        this.c = context;
    }
}
