// Stand-in for the AppLovin SDK: image loading for ad views (nothing to load here).
package com.applovin.impl.sdk.utils;

import android.net.Uri;
import android.widget.ImageView;

public final class ImageViewUtils {
    private ImageViewUtils() {}

    public static void c(String url, Object sdk, ImageView view, Uri uri) {}
}
