package app.camera;

import media.FlagSetBuilder;

/**
 * One registered listener: the event flags seen since the last report, whether an event is still
 * to be reported, and whether the listener was released.
 */
public final class ListenerEntry<T> {
    public final T listener;
    public FlagSetBuilder flags = new FlagSetBuilder(0);
    public boolean pending;
    public boolean released;

    public ListenerEntry(T listener) {
        this.listener = listener;
    }
}
