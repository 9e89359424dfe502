// Stand-in for an InMobi SDK video player internal (R8 name wn_2): the stand-in ad SDK plays no ads, so completion does nothing.
package com.inmobi.media;

public class wn_2 {
    public static void a(wn_2 player, android.media.MediaPlayer mediaPlayer) {
    }
}
