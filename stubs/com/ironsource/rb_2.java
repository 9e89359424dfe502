// Stand-in for an ironSource (LevelPlay) SDK internal (R8 name): the stand-in SDK initializes nothing, so this step does nothing.
package com.ironsource;

public class rb_2 {
    public static class a {
        public static void b(le_2 sdk, Object request, Object context, e5_2 callback, Object listener) {}
    }
}
