// Stand-in for an AppLovin SDK internal (R8 name): the stand-in ad SDK serves no ads, so these steps do nothing.
package com.applovin.impl;

public class x2_2 {
    public static void q(Object listener, Object ad, Object adView, Object errorCode) {}
    public static void p(Object flag, Object listener, Object a, Object b) {}
    public static void K(Object flag, Object listener, Object a, Object b) {}
    public static void G(Object flag, Object listener, Object a, Object b) {}
    public static void J(Object flag, Object listener, Object a, Object b) {}
    public static void d(Object flag, Object listener, Object a, Object b) {}
    public static void H(Object flag, Object listener, Object a, Object b) {}
    public static void r(boolean flag, com.applovin.mediation.MaxAdRevenueListener listener, com.applovin.mediation.MaxAd ad) {}
    public static void l(boolean flag, com.applovin.mediation.MaxAdRequestListener listener, String adUnitId) {}
}
