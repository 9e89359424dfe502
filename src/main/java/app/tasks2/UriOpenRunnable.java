package app.tasks2;

/**
 * What an "open link" step needs: the screen that opens it, the link, and the loading dialog
 * shown meanwhile.
 */
public final class UriOpenRunnable {
    public final Object activity;
    public final Object uri;
    public final Object dialog;

    public UriOpenRunnable(Object activity, Object uri, Object dialog) {
        this.activity = activity;
        this.uri = uri;
        this.dialog = dialog;
    }
}
