package common;

/**
 * Build-wide switches. useTestAds makes ad loads use the ad network's test units.
 */
public final class AppConfigs {
    public static boolean useTestAds = false;

    private AppConfigs() {
    }
}
