// Stand-in for the media player library's bundling of its value types (the player library is not served): plain values with the keys they are bundled under.
package segments;

import bundles.ParsedResult;

/** The inserted-media groups of a timeline, with its start, duration and flags. */
public class SegmentList implements ParsedResult {
    public static final String KEY_SEGMENTS = "segments";
    public static final String KEY_START = "start";
    public static final String KEY_DURATION = "duration";
    public static final String KEY_FLAGS = "flags";

    public final PlaybackSegment[] segments;
    public final long start;
    public final long duration;
    public final int flags;

    public SegmentList(PlaybackSegment[] segments, long start, long duration, int flags) {
        this.segments = segments;
        this.start = start;
        this.duration = duration;
        this.flags = flags;
    }
}
