// Stand-in for Firebase Messaging's topics sync task (R8 name s_2): the work the stand-in SDK would redo once the network is back.
package com.google.firebase.messaging;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class s_2 {
    /** The messaging instance's holder of the app context (c.b). */
    public final Holder c;

    public s_2(Context context) {
        this.c = new Holder(context);
    }

    /** Whether the device is connected now. */
    @SuppressWarnings("deprecation")
    public boolean a() {
        ConnectivityManager manager = (ConnectivityManager) c.b.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static class Holder {
        public final Context b;

        public Holder(Context context) {
            this.b = context;
        }
    }
}
