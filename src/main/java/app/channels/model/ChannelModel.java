package app.channels.model;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * One verification channel (an app or site that sends codes) in the channel pickers: its id
 * (slug), display name and icon, its price entries, and whether it is selected and can be
 * toggled.
 */
public final class ChannelModel {
    public final String id;
    public final String slug;
    public final String name;
    /** Text the search matches against: the display name. */
    public final String label;
    /** Drawable of the channel's icon, -1 when there is none. */
    public final int iconRes;
    public final List entries;
    public boolean selected;
    public final boolean enabled;
    public final boolean toggleable;
    /** Position of the search match in the list, -1 when not matched. */
    public int matchIndex = -1;

    public ChannelModel(String id, String name, int iconRes, List entries, boolean selected, boolean enabled) {
        this.id = id == null ? "" : id;
        this.slug = this.id;
        this.name = name == null ? "" : name;
        this.label = this.name;
        this.iconRes = iconRes;
        this.entries = entries == null ? Collections.emptyList() : entries;
        this.selected = selected;
        this.enabled = enabled;
        this.toggleable = enabled;
    }

    /** Identity of the channel in lists: its id. */
    public String key() {
        return id;
    }

    /** The id trimmed and lower-cased, for matching ids from other sources. */
    public String normalizedId() {
        return id == null ? "" : id.trim().toLowerCase(java.util.Locale.US);
    }

    public String getSlug() {
        return slug;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ChannelModel)) return false;
        ChannelModel o = (ChannelModel) other;
        return iconRes == o.iconRes && selected == o.selected && enabled == o.enabled
                && id.equals(o.id) && name.equals(o.name) && entries.equals(o.entries);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, iconRes, entries, selected, enabled);
    }

    @Override
    public String toString() {
        return "ChannelModel[id=" + id + ", name=" + name + ", selected=" + selected + ", enabled=" + enabled + "]";
    }
}
