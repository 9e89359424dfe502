// Stand-in for an AppLovin SDK internal (R8 name): the stand-in ad SDK serves no ads, so these steps do nothing.
package com.applovin.impl.sdk;

public class d_2 {
    public static void b(Object cache, Object file, Object entry, Object listener) {}

    public static class c_2 {
    }

    public static class a_2 {
    }

    public interface b {
        void a(a_2 event);
    }
}
