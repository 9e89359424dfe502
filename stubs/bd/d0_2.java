// Stand-in for media3's ExoPlayerImpl.MediaSourceHolderSnapshot (R8 name bd.d0_2; media3 is not served).
package bd;

import androidx.media3.common.Timeline;

public class d0_2 {
    /** The source's timeline. */
    public Timeline b;
}
