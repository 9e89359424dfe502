package app.dispatch3;

import app.tracks.TrackUpdate;

import com.google.android.exoplayer2.metadata.Metadata;

/** Told what changes in a player: its media information, its tracks and timed metadata. */
public interface PlayerListener {
    default void onMediaInfoChanged(Object mediaInfo) {
    }

    default void onTrackUpdate(TrackUpdate update) {
    }

    default void onMetadata(Metadata metadata) {
    }
}
