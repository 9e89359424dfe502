// Stand-in for the InMobi ads SDK: a banner view (stays empty); its SDK-internal tasks (R8 names) report no fill.
package com.inmobi.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.inmobi.ads.controllers.PublisherCallbacks;

import kotlin.jvm.functions.Function0;

public class InMobiBanner extends RelativeLayout {
    public InMobiBanner(Context context, long placementId) { super(context); }

    public static Object a(InMobiBanner banner, PublisherCallbacks callbacks, boolean blank) {
        if (callbacks != null) callbacks.onAdLoadFailed(new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL));
        return kotlin.Unit.INSTANCE;
    }

    public static void a(InMobiBanner banner, Function0<?> generator) {}
}
