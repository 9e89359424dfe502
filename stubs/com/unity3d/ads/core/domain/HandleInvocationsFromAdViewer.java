// Stand-in for Unity Ads / LevelPlay: the ad viewer bridge; its DI factories (R8 names) have nothing to build here.
package com.unity3d.ads.core.domain;

public final class HandleInvocationsFromAdViewer {
    private HandleInvocationsFromAdViewer() {}

    public static Object c() { return null; }
    public static Object C() { return null; }
    public static Object h() { return null; }
    public static Object n() { return null; }
    public static Object r() { return null; }
    public static Object B() { return null; }
    public static Object f() { return null; }
    public static Object N() { return null; }
}
