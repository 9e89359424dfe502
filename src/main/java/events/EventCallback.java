package events;

/** Told that something it shows changed (onUpdate) or must be loaded again (onReload). */
public interface EventCallback {
    void onUpdate();

    void onReload();
}
