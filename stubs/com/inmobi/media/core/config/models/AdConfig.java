// Stand-in for the InMobi ads SDK: ad configuration.
package com.inmobi.media.core.config.models;

public class AdConfig {
    public static class WebAssetCacheConfig {}
}
