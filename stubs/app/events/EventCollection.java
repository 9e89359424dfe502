// Stand-in for a Facebook SDK app-events internal (R8 name): the stand-in SDK records no app events, so there is nothing to flush or persist.
package app.events;

import java.util.Collections;
import java.util.Set;

/** The pending app events by access-token key; always empty here. */
public class EventCollection {
    public final int kind;

    public EventCollection(int kind) {
        this.kind = kind;
    }

    public Set<Object> keySet() {
        return Collections.emptySet();
    }
}
