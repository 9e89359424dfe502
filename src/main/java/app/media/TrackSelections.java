package app.media;

import java.util.List;

/** A read-only list of items rebuilt from bundles (cues of one subtitle sample). */
public final class TrackSelections {
    public final List<Object> items;

    public TrackSelections(List<Object> items) {
        this.items = items;
    }
}
