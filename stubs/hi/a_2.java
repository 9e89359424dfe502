// Stand-in for Firebase's Component declaration (firebase-components is not served), as named by R8.
package hi;

import java.util.Set;

public final class a_2 {
    /** Dependencies (hi.i_2). */
    public final Set<i_2> c;
    /** Published event types. */
    public final Set<Class<?>> g;

    public a_2(Set<i_2> dependencies, Set<Class<?>> publishedEvents) {
        this.c = dependencies;
        this.g = publishedEvents;
    }
}
