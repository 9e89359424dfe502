// Stand-in for Unity Ads / LevelPlay: the SDK's service registry; its DI factories (R8 names) have nothing to build here.
package com.unity3d.services.core.di;

public final class ServiceProvider {
    private ServiceProvider() {}

    public static Object j() { return null; }
    public static Object V0() { return null; }
    public static Object h2() { return null; }
    public static Object Y0() { return null; }
    public static Object v2() { return null; }
    public static Object c2() { return null; }
    public static Object t() { return null; }
    public static Object w1() { return null; }
    public static Object R1() { return null; }
    public static Object N1() { return null; }
    public static Object O2() { return null; }
    public static Object q1() { return null; }
    public static Object t2() { return null; }
    public static Object O() { return null; }
    public static Object K1() { return null; }
    public static Object G0() { return null; }
}
