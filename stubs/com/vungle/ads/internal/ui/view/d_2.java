// Stand-in for a Vungle SDK video view internal (R8 name d_2): the stand-in ad SDK plays no ads, so completion does nothing.
package com.vungle.ads.internal.ui.view;

public class d_2 {
    public static void b(d_2 view, android.media.MediaPlayer mediaPlayer) {
    }
}
