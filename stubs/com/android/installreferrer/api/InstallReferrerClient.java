// Stand-in for the Play Install Referrer library: no Play Store here, so setup reports FEATURE_NOT_SUPPORTED.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public abstract class InstallReferrerClient {
    public @interface InstallReferrerResponse {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int SERVICE_UNAVAILABLE = 1;
        int FEATURE_NOT_SUPPORTED = 2;
        int DEVELOPER_ERROR = 3;
        int PERMISSION_ERROR = 4;
    }

    public static Builder newBuilder(Context context) { return new Builder(context); }

    public abstract boolean isReady();
    public abstract void startConnection(InstallReferrerStateListener listener);
    public abstract void endConnection();
    public abstract ReferrerDetails getInstallReferrer() throws RemoteException;

    public static final class Builder {
        private Builder(Context context) {}
        public InstallReferrerClient build() { return new LocalClient(); }
    }

    private static final class LocalClient extends InstallReferrerClient {
        private final Handler main = new Handler(Looper.getMainLooper());
        public boolean isReady() { return false; }
        public void startConnection(InstallReferrerStateListener listener) {
            main.post(() -> listener.onInstallReferrerSetupFinished(InstallReferrerResponse.FEATURE_NOT_SUPPORTED));
        }
        public void endConnection() {}
        public ReferrerDetails getInstallReferrer() throws RemoteException {
            throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        }
    }
}
