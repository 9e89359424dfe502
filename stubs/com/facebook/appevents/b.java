// Stand-in for a Facebook SDK app-events internal (R8 name): the stand-in SDK records no app events, so there is nothing to flush or persist.
package com.facebook.appevents;

/** The key events are grouped under: the application id (a) and its access token. */
public class b {
    public String a;
}
