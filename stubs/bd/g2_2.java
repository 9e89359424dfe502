// Stand-in for media3's PlaylistTimeline (R8 name bd.g2_2; media3 is not served).
package bd;

import androidx.media3.common.Timeline;

import java.util.ArrayList;
import java.util.List;

public class g2_2 extends Timeline {
    /** The timelines of the playlist's media sources. */
    public final List<Timeline> h = new ArrayList<>();
}
