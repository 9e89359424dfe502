// Stand-in for Twilio Verify SNA: its cellular-network request step; no cellular request is made here.
package com.twilio.verify_sna.domain.requestmanager;

import android.net.ConnectivityManager;
import android.net.NetworkRequest;

public final class ConcreteRequestManager {
    private ConcreteRequestManager() {}

    public static void a(ConnectivityManager manager, NetworkRequest request, ConnectivityManager.NetworkCallback callback) {}
}
