// Stand-in for the media player library's bundling of its value types (the player library is not served): plain values with the keys they are bundled under.
package bundles;

import android.os.Bundle;

/** Rebuilds a value from its Bundle form. */
public interface BundleParser {
    ParsedResult fromBundle(Bundle bundle);
}
