package com.facebook.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


/**
 * The app's broadcast receivers, one per kind; owner is the screen that registered it
 * (each kind is added with the screen that uses it).
 */
public final class d_2 extends BroadcastReceiver {
    public final Object owner;
    public final int kind;

    public d_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            default:
                return;
        }
    }
}
