// Stand-in for a Vungle SDK internal (R8 name): the stand-in ad SDK loads and downloads nothing, so this step does nothing.
package com.vungle.ads.internal.network;

/** A network call's response. */
public class o_2 {
}
