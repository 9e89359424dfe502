// Stand-in for a Facebook SDK app-events internal (R8 name): the stand-in SDK records no app events, so there is nothing to flush or persist.
package com.facebook.appevents;

public class c_2 {
    public static void a() {
    }
}
