// Stand-in for Guava's ImmutableList.Builder (R8-renamed, in the unserved ExoPlayer RTSP code).
package collect;

import java.util.ArrayList;

public class ImmutableListBuilder {
    private final ArrayList<Object> items;

    public ImmutableListBuilder(int expectedSize) { items = new ArrayList<>(expectedSize); }

    public ImmutableListBuilder add(Object item) {
        if (item == null) throw new NullPointerException("null element");
        items.add(item);
        return this;
    }

    @SuppressWarnings("rawtypes")
    public ArrayImmutableList build() { return new ArrayImmutableList<Object>(items); }
}
