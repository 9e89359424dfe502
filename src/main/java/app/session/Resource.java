package app.session;

/** A track chosen for playback and its load. */
public final class Resource {
    public final Logger loadable;

    public Resource(Logger loadable) {
        this.loadable = loadable;
    }
}
