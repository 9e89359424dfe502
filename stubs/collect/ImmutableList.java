// Stand-in for Guava's ImmutableList as R8 left it inside the unserved ExoPlayer RTSP code: a read-only list.
package collect;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;

public abstract class ImmutableList<E> extends AbstractList<E> {
    @SuppressWarnings("unchecked")
    public static <E> ImmutableList<E> copyOf(Collection<? extends E> items) {
        if (items instanceof ImmutableList) return (ImmutableList<E>) items;
        return new ArrayImmutableList<E>(new ArrayList<E>(items));
    }
}
