package app.playback;

import com.google.android.exoplayer2.PlaybackException;

/** Adds up playback statistics: dropped and skipped frames, the last load type and error. */
public class PlaybackStatsCollector implements PlaybackListener {
    public int droppedFrames;
    public int skippedFrames;
    public int lastDataType;
    public PlaybackException lastError;
}
