package m3;

import androidx.media3.common.Metadata;

import o3.CueList;

/**
 * Hears changes of a player; every method has an empty default.
 */
public interface PlayerListener {
    default void onCues(CueList cues) {
    }

    default void onMediaMetadataChanged(PlaybackMetadata metadata) {
    }

    default void onMetadata(Metadata metadata) {
    }
}
