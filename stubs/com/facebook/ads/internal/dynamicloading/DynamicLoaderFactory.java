// Stand-in for Meta Audience Network: hands out a loader whose media views show nothing.
package com.facebook.ads.internal.dynamicloading;

import android.content.Context;

public final class DynamicLoaderFactory {
    private DynamicLoaderFactory() {}

    public static DynamicLoader makeLoader(Context context) {
        return () -> (params, view) -> { };
    }
}
