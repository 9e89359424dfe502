package app.tracks;

import app.media.MediaTrackGroup;

/** A text track that may be selected, with the preferred language. */
public class TextTrackCandidate {
    public final int rendererIndex;
    public final MediaTrackGroup group;
    public final int trackIndex;
    public final SelectorParameters parameters;
    public final int support;
    public final String preferredLanguage;

    public TextTrackCandidate(int rendererIndex, MediaTrackGroup group, int trackIndex, SelectorParameters parameters,
                              int support, String preferredLanguage) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.parameters = parameters;
        this.support = support;
        this.preferredLanguage = preferredLanguage;
    }
}
