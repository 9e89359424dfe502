// Stand-in for an ironSource (LevelPlay) SDK internal (R8 name): the stand-in SDK initializes nothing, so this step does nothing.
package com.ironsource;

public class ze_2 {
    public static void b(ze_2 sdk, re_2 request, Object context, te_2 listener, Object appContext) {}
}
