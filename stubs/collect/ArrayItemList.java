// Stand-in for the media player library's bundling of its value types (the player library is not served): plain values with the keys they are bundled under.
package collect;

import java.util.ArrayList;
import java.util.Collection;

public class ArrayItemList extends ArrayList<Object> implements ItemList {
    public static final ArrayItemList EMPTY = new ArrayItemList();

    public ArrayItemList() {
    }

    public ArrayItemList(Collection<?> items) {
        super(items);
    }
}
