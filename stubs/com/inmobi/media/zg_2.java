// Stand-in for the InMobi ads SDK: an internal view-capture type under its published obfuscated name; with no ad served nothing is captured.
package com.inmobi.media;

import kotlin.jvm.internal.Ref;

public class zg_2 {
    /** Receives the result of a pixel copy of the ad view; no ad view is ever copied here. */
    public static void a(Ref.BooleanRef done, zg_2 capture, int result) {
    }
}
