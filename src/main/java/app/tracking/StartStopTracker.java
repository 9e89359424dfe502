package app.tracking;

/**
 * Remembers whether its owner's lifecycle is between ON_START and ON_STOP; SwitchingLifecycleObserver
 * kind 1 keeps the flag up to date.
 */
public class StartStopTracker {
    public boolean isStarted;
}
