// Stand-in for the Play Install Referrer library: the install referrer details.
package com.android.installreferrer.api;

public class ReferrerDetails {
    private final String installReferrer;
    private final long clickTimestamp;
    private final long installBeginTimestamp;

    public ReferrerDetails(String installReferrer, long clickTimestamp, long installBeginTimestamp) {
        this.installReferrer = installReferrer;
        this.clickTimestamp = clickTimestamp;
        this.installBeginTimestamp = installBeginTimestamp;
    }

    public String getInstallReferrer() { return installReferrer; }
    public long getReferrerClickTimestampSeconds() { return clickTimestamp; }
    public long getInstallBeginTimestampSeconds() { return installBeginTimestamp; }
}
