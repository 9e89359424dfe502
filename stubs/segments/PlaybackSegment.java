// Stand-in for the media player library's bundling of its value types (the player library is not served): plain values with the keys they are bundled under.
package segments;

import android.net.Uri;

import bundles.BundleParser;
import bundles.ParsedResult;

/** One group of inserted media at a time in the timeline: counts, states, uris and durations. */
public class PlaybackSegment implements ParsedResult {
    public static final String KEY_TIME = "time";
    public static final String KEY_COUNT = "count";
    public static final String KEY_ORIGINAL_COUNT = "original_count";
    public static final String KEY_URIS = "uris";
    public static final String KEY_STATES = "states";
    public static final String KEY_DURATIONS = "durations";
    public static final String KEY_OFFSET = "offset";
    public static final String KEY_FLAG = "flag";
    public static final BundleParser CREATOR = bundle -> new PlaybackSegment(bundle.getLong(KEY_TIME),
            bundle.getInt(KEY_COUNT), bundle.getInt(KEY_ORIGINAL_COUNT), new int[0], new Uri[0], new long[0],
            bundle.getLong(KEY_OFFSET), bundle.getBoolean(KEY_FLAG));

    public final long time;
    public final int count;
    public final int originalCount;
    public final int[] states;
    public final Uri[] uris;
    public final long[] durations;
    public final long offset;
    public final boolean flag;

    public PlaybackSegment(long time, int count, int originalCount, int[] states, Uri[] uris, long[] durations,
            long offset, boolean flag) {
        this.time = time;
        this.count = count;
        this.originalCount = originalCount;
        this.states = states;
        this.uris = uris;
        this.durations = durations;
        this.offset = offset;
        this.flag = flag;
    }
}
