// Stand-in for the ironSource mediation SDK: an internal ad unit under its published obfuscated name; its result deliveries (R8 names) have no ad to report here.
package com.ironsource;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.rewarded.LevelPlayReward;

public class Va {
    public static void k(Va unit, long elapsed, LevelPlayAdError error) {}
    public static void f(Sc source, LevelPlayReward reward, String placement, Object rewardListener) {}

    public static class a_2 {
        public static void b(Object owner, String value, D3 data, boolean flag) {}
    }
}
