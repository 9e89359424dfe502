// Stand-in for a Facebook SDK app-events internal (R8 name): the stand-in SDK records no app events, so there is nothing to flush or persist.
package com.facebook.appevents;

import app.events.EventCollection;

public class h_2 {
    public static volatile EventCollection a = new EventCollection(1);
    public static Object c;

    public static void d(n_2 reason) {
    }
}
