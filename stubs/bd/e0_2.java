// Stand-in for media3's ExoPlayerImpl (R8 name bd.e0_2; media3 is not served): the playback-info state the merged player code updates.
package bd;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.PlaybackInfo;

import java.util.ArrayList;
import java.util.List;

public class e0_2 {
    /** Pending operation acknowledgements. */
    public int G;
    /** Pending discontinuity reason. */
    public int H;
    /** Whether a discontinuity is pending. */
    public boolean I;
    /** Pending play-when-ready change reason. */
    public int J;
    /** The current playback info. */
    public PlaybackInfo a0 = new PlaybackInfo();
    /** Masking window index and position. */
    public int b0;
    public long c0;
    /** Snapshots of the media sources. */
    public final List<Object> o = new ArrayList<>();
    /** Scratch period. */
    public final Timeline.Period n = new Timeline.Period();

    /** getPlayWhenReady */
    public boolean m() {
        return false;
    }

    /** updatePlayWhenReady; nothing plays here. */
    public void S(int playWhenReadyChangeReason, int playbackSuppressionReason, boolean playWhenReady) {
    }

    /** updatePlaybackInfo */
    public void T(PlaybackInfo playbackInfo, int timelineChangeReason, int playWhenReadyChangeReason,
            boolean positionDiscontinuity, int discontinuityReason, long discontinuityWindowStartPositionUs,
            int oldMaskingMediaItemIndex, boolean repeatCurrentMediaItem) {
        this.a0 = playbackInfo;
    }
}
