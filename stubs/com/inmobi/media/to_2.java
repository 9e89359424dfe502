// Stand-in for the InMobi ads SDK: an internal type under its published obfuscated name; with no ad served its tasks do nothing.
package com.inmobi.media;

import android.content.Context;
import com.inmobi.media.core.config.models.AdConfig;

public class to_2 {
    public static void a(AdConfig.WebAssetCacheConfig config, to_2 cache, Context context) {}
}
