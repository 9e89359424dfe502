package p3;

import media.FlagSetBuilder;

/**
 * One registered ad-event listener: the event flags seen since the last report, whether an event
 * is still to be reported, and whether the listener was released.
 */
public final class AdEventListenerEntry<T> {
    public final T listener;
    public FlagSetBuilder flags = new FlagSetBuilder(0);
    public boolean pending;
    public boolean released;

    public AdEventListenerEntry(T listener) {
        this.listener = listener;
    }
}
