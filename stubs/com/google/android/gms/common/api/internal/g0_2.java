// Stand-in for a play-services-base internal (R8 name g0; the library is not served): the state of a connecting API client.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class g0_2 {
    /** A connection attempt that may still be pending. */
    public static class Pending {
        public boolean z() {
            return false;
        }
    }

    /** Receives connection suspensions. */
    public interface Callbacks {
        void onConnectionSuspended(int cause);
    }

    public final Lock m = new ReentrantLock();
    public ConnectionResult j;
    public Bundle i;
    public boolean l;
    public Pending k;
    public Callbacks e;
    public zabu b;

    /** Re-evaluates the connection state; the stand-in never connects. */
    public void l() {
    }
}
