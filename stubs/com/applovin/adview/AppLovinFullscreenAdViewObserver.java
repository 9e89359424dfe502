// Stand-in for the AppLovin SDK: watches a full-screen ad's lifecycle.
package com.applovin.adview;

public class AppLovinFullscreenAdViewObserver {}
