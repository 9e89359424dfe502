package app.session;

/** The state a stream period reports to its owner: ready or not, with a hook run on each change. */
public final class ChannelsViewModel {
    public boolean ready = true;
    public Runnable onChanged;

    public void notifyChanged() {
        if (onChanged != null) {
            onChanged.run();
        }
    }
}
