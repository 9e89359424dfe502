// Stand-in for an ironSource / LevelPlay SDK internal (R8 name za_2): the stand-in ad SDK serves no ads, so this callback does nothing.
package com.ironsource;

public class za_2 {
    public static void k(boolean success, com.unity3d.mediation.LevelPlayAdInfo adInfo, za_2 listener) {
    }
}
