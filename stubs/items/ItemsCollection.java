// Stand-in for the media player library's bundling of its value types (the player library is not served): plain values with the keys they are bundled under.
package items;

import bundles.ParsedResult;

/** Several item groups. */
public class ItemsCollection implements ParsedResult {
    public static final String KEY_ITEMS = "groups";

    public final ItemsBundle[] groups;

    public ItemsCollection(ItemsBundle... groups) {
        this.groups = groups;
    }
}
