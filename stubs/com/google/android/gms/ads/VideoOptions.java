// Stand-in for Google Mobile Ads: native video options.
package com.google.android.gms.ads;

public final class VideoOptions {
    private final boolean startMuted;
    private VideoOptions(Builder b) { this.startMuted = b.startMuted; }
    public boolean getStartMuted() { return startMuted; }
    public static final class Builder {
        private boolean startMuted = true;
        public Builder setStartMuted(boolean startMuted) { this.startMuted = startMuted; return this; }
        public VideoOptions build() { return new VideoOptions(this); }
    }
}
