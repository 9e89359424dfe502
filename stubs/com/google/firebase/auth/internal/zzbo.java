// Stand-in for Firebase Auth's internal web sign-in guard: suppressed while a provider screen is open, with the receiver waiting for its result.
package com.google.firebase.auth.internal;

import android.content.BroadcastReceiver;

public final class zzbo {
    public boolean suppressed;
    public BroadcastReceiver receiver;
}
