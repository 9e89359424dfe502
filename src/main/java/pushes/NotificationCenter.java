package pushes;

/** Holds whether a push is waiting to be shown in the app; the inbox clears it once it is open. */
public final class NotificationCenter {
    private static final NotificationCenter INSTANCE = new NotificationCenter();
    private volatile boolean pending;

    private NotificationCenter() {
    }

    public static NotificationCenter getInstance() {
        return INSTANCE;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }
}
