// Stand-in for the AppLovin SDK: a MAX banner view; its SDK-internal task (R8 name) does nothing.
package com.applovin.impl.mediation.ads;

public class MaxAdViewImpl {
    public static void l(MaxAdViewImpl view, Object request, Object adapter) {}
}
