// Stand-in for a Vungle SDK video view internal (R8 name d_2): the stand-in ad SDK plays no ads, so completion does nothing.
package com.vungle.ads.internal.ui.view;

public class d_2 {
    public static void b(d_2 view, android.media.MediaPlayer mediaPlayer) {
    }

    /** A layout pass of the video view: the stand-in shows no ad, so there is nothing to resize. */
    public static void a(d_2 view) {
    }
}
