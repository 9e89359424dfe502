// Stand-in for Google Mobile Ads: reward verification options.
package com.google.android.gms.ads.rewarded;

public class ServerSideVerificationOptions {
    private final String userId;
    private final String customData;
    private ServerSideVerificationOptions(Builder b) { this.userId = b.userId; this.customData = b.customData; }
    public String getUserId() { return userId; }
    public String getCustomData() { return customData; }
    public static final class Builder {
        private String userId = "";
        private String customData = "";
        public Builder setUserId(String userId) { this.userId = userId; return this; }
        public Builder setCustomData(String customData) { this.customData = customData; return this; }
        public ServerSideVerificationOptions build() { return new ServerSideVerificationOptions(this); }
    }
}
