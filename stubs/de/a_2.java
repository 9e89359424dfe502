// Stand-in for ExoPlayer's FilterableManifest (R8 name de.a_2; ExoPlayer is not served): a manifest narrowed to some streams.
package de;

import java.util.List;

public interface a_2 {
    Object a(List streamKeys);
}
