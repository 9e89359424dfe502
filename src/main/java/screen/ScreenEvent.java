package screen;

/** A one-time event for observers: the content is handed out once. */
public class ScreenEvent {
    public final Object content;
    private boolean handled;

    public ScreenEvent(Object content) {
        this.content = content;
    }

    /** The content the first time, null after that. */
    public Object getContentIfNotHandled() {
        if (handled) {
            return null;
        }
        handled = true;
        return content;
    }
}
