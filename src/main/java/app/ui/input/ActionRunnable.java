package app.ui.input;

/**
 * Deferred actions, one per kind; target is the object the kind acts on (posted to handlers and
 * views by their callers).
 */
public class ActionRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                return;
        }
    }
}
