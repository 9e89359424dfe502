package events;

import java.util.ArrayList;
import java.util.List;

/** A list of callbacks kept as one option value; merging options joins the lists. */
public final class EventCallbacks {
    public final List<Object> items = new ArrayList<>();

    public static EventCallbacks create() {
        return new EventCallbacks();
    }
}
