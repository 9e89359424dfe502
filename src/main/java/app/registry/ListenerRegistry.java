package app.registry;

import app.shared.ListenerAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners registered for the app-wide reset, stop, pause and destroy calls. */
public final class ListenerRegistry {
    public static final List<ListenerAdapter> LISTENERS = new CopyOnWriteArrayList<>();

    private ListenerRegistry() {
    }
}
