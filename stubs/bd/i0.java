// Stand-in for media3's ExoPlayerImplInternal.PlaybackInfoUpdate (R8 name bd.i0; media3 is not served).
package bd;

import androidx.media3.exoplayer.PlaybackInfo;

public class i0 {
    public PlaybackInfo b;
    /** Operation acknowledgements. */
    public int c;
    /** Position discontinuity and its reason. */
    public boolean d;
    public int e;
    /** Play-when-ready change and its reason. */
    public boolean f;
    public int g;
}
