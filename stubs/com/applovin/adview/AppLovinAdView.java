// Stand-in for the AppLovin SDK: a banner view (stays empty).
package com.applovin.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends RelativeLayout {
    private final AppLovinAdSize size;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;
    private AppLovinAdViewEventListener eventListener;

    public AppLovinAdView(Context context, AttributeSet attrs) { super(context, attrs); this.size = AppLovinAdSize.BANNER; }

    public AppLovinAdView(AppLovinSdk sdk, AppLovinAdSize size, Context context) {
        super(context);
        this.size = size;
    }

    public AppLovinAdSize getSize() { return size; }
    public void setAdDisplayListener(AppLovinAdDisplayListener l) { displayListener = l; }
    public void setAdClickListener(AppLovinAdClickListener l) { clickListener = l; }
    public void setAdViewEventListener(AppLovinAdViewEventListener l) { eventListener = l; }
    public void destroy() { displayListener = null; clickListener = null; eventListener = null; }
}
