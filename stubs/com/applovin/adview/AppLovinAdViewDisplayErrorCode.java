// Stand-in for the AppLovin SDK: why an ad view could not display.
package com.applovin.adview;

public enum AppLovinAdViewDisplayErrorCode { UNSPECIFIED }
