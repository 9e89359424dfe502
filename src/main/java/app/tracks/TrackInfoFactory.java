package app.tracks;

import app.media.MediaTrackGroup;

import com.google.common.collect.ImmutableList;

/** Builds the selection candidates of one track group. */
public interface TrackInfoFactory {
    ImmutableList<Object> create(int rendererIndex, MediaTrackGroup group, int[] support);
}
