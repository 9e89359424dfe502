// Stand-in for the AppLovin SDK: a native ad.
package com.applovin.impl.sdk.nativeAd;

public class AppLovinNativeAdImpl {}
