// Stand-in for Google datatransport's PersistedEvent (not served), as named by R8: a the row id, b the transport context, c the event.
package xc;

import java.util.HashMap;
import java.util.Map;

public class b {
    /** Stand-in for the stored event (EventInternal): its metadata pairs; c() gives a builder to add more. */
    public static class Event {
        public final Map<String, String> metadata;

        public Event(Map<String, String> metadata) {
            this.metadata = metadata;
        }

        public app.dispatch.z0_2 c() {
            app.dispatch.z0_2 builder = new app.dispatch.z0_2();
            builder.metadata.putAll(metadata);
            return builder;
        }
    }

    public final long a;
    public final Object b;
    public final Event c;

    public b(long id, Object transportContext, Event event) {
        this.a = id;
        this.b = transportContext;
        this.c = event;
    }
}
