// Stand-in for media3's PlaybackInfo (media3 is not served), fields under their R8 names.
package androidx.media3.exoplayer;

import androidx.media3.common.Timeline;

public class PlaybackInfo {
    /** The timeline. */
    public Timeline a = new Timeline();
    /** The playing period. */
    public MediaPeriodId b;
    /** The requested content position, in microseconds. */
    public long d;
    /** The playback position, in microseconds. */
    public long r;

    /** Identifies a media period; a is the period uid. */
    public static class MediaPeriodId {
        public Object a;

        /** isAd */
        public boolean a() {
            return false;
        }
    }
}
