package app.tracks;

import java.util.List;

/** The tracks a player now offers, and which of them are selected. */
public final class TrackUpdate {
    public final List<Object> groups;
    public final List<Boolean> selected;

    public TrackUpdate(List<Object> groups, List<Boolean> selected) {
        this.groups = groups;
        this.selected = selected;
    }
}
