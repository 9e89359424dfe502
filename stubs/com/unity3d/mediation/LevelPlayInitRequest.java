// Stand-in for Unity Ads / LevelPlay: a LevelPlay start-up request.
package com.unity3d.mediation;

public class LevelPlayInitRequest {
    private final String appKey;
    private final String userId;

    private LevelPlayInitRequest(Builder b) { this.appKey = b.appKey; this.userId = b.userId; }

    public String getAppKey() { return appKey; }
    public String getUserId() { return userId; }

    public static class Builder {
        private final String appKey;
        private String userId;
        public Builder(String appKey) { this.appKey = appKey; }
        public Builder withUserId(String userId) { this.userId = userId; return this; }
        public LevelPlayInitRequest build() { return new LevelPlayInitRequest(this); }
    }
}
