// Stand-in for the media player library's bundling of its value types (the player library is not served): plain values with the keys they are bundled under.
package collect;

import java.util.List;

/** A read-only list of rebuilt values. */
public interface ItemList extends List<Object> {
}
