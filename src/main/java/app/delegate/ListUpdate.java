package app.delegate;

import java.util.ArrayList;

/** New items for a list, with the tag of the list section they belong to. */
public final class ListUpdate {
    public final String tag;
    public final ArrayList items;

    public ListUpdate(String tag, ArrayList items) {
        this.tag = tag;
        this.items = items;
    }
}
