package app.ads2;

// Ad Formats
public enum AdFormat {
    /**
     * Reordering these constants changes their ordinal() values.
     */
    NONE,
    REWARDED_VIDEO,
    INTERSTITIAL
}
