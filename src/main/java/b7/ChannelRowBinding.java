package b7;

import java.util.List;

/**
 * A mutable row state: label, items, sort key and filter text. kind names the row type.
 */
public final class ChannelRowBinding {
    public final int kind;
    public final boolean selected;
    public String label;
    public List<Object> items;
    public String sortKey;
    public String filter;

    public ChannelRowBinding(int kind, boolean selected) {
        this.kind = kind;
        this.selected = selected;
    }
}
