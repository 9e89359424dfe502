// Stand-in for the media player library's bundling of its value types (the player library is not served): plain values with the keys they are bundled under.
package bundles;

import android.os.Bundle;

/** One item of an items bundle. */
public class ItemInfo implements ParsedResult {
    public static final BundleParser CREATOR = bundle -> new ItemInfo(bundle.getString("id", ""));

    public final String id;

    public ItemInfo(String id) {
        this.id = id;
    }
}
