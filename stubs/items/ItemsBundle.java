// Stand-in for the media player library's bundling of its value types (the player library is not served): plain values with the keys they are bundled under.
package items;

import bundles.BundleParser;
import bundles.ItemInfo;
import bundles.ParsedResult;

/** A named group of items. */
public class ItemsBundle implements ParsedResult {
    public static final String KEY_NAME = "name";
    public static final String KEY_ITEMS = "items";
    public static final BundleParser CREATOR = bundle -> new ItemsBundle(bundle.getString(KEY_NAME, ""), new ItemInfo[0]);

    public final String name;
    public final ItemInfo[] items;

    public ItemsBundle(String name, ItemInfo[] items) {
        this.name = name;
        this.items = items;
    }
}
