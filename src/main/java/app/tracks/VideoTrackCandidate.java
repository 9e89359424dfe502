package app.tracks;

import app.media.MediaTrackGroup;

/** A video track that may be selected. */
public class VideoTrackCandidate {
    public final int rendererIndex;
    public final MediaTrackGroup group;
    public final int trackIndex;
    public final SelectorParameters parameters;
    public final int support;
    public final int mixedSupport;
    public final boolean withinBounds;

    public VideoTrackCandidate(int rendererIndex, MediaTrackGroup group, int trackIndex, SelectorParameters parameters,
                               int support, int mixedSupport, boolean withinBounds) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.parameters = parameters;
        this.support = support;
        this.mixedSupport = mixedSupport;
        this.withinBounds = withinBounds;
    }
}
