/*
 * Forwards network capability changes to NetworkTypeReporter as a transport description, but only
 * while the app is in the foreground; changes seen in the background are dropped rather than
 * queued.
 */
package com.pelrenor.app.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.callbacks.AppConstants;

public final class NetworkCapabilitiesListener extends ConnectivityManager.NetworkCallback {
    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        if (AppConstants.isAppInForeground()) {
            NetworkTypeReporter.reportNetworkType(NetworkTypeReporter.describeTransport(networkCapabilities));
        }
    }
}
