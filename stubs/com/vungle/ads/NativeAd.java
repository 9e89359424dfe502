// Stand-in for the Liftoff/Vungle ads SDK: a native ad (never filled).
package com.vungle.ads;

import android.content.Context;
import android.view.View;

public class NativeAd extends BaseAd {
    public static final int TOP_LEFT = 0;
    public static final int TOP_RIGHT = 1;
    public static final int BOTTOM_LEFT = 2;
    public static final int BOTTOM_RIGHT = 3;

    private final VideoOptions videoOptions = new VideoOptions();
    private int adOptionsPosition = TOP_RIGHT;

    public NativeAd(Context context, String placementId) { super(context, placementId, new AdConfig()); }

    public VideoOptions getVideoOptions() { return videoOptions; }
    public void setAdOptionsPosition(int position) { this.adOptionsPosition = position; }
    public int getAdOptionsPosition() { return adOptionsPosition; }
    public void unregisterView() {}

    /** Click handler of the privacy icon (R8 name); nothing to open here. */
    public static void a(NativeAd ad, View view) {}
}
