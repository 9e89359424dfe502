package app.ads2;

/** Holds the call in progress; update(null) clears it. */
public final class CallRegistry {
    private static final CallRegistry INSTANCE = new CallRegistry();

    public volatile Object current;

    private CallRegistry() {
    }

    public static CallRegistry getInstance() {
        return INSTANCE;
    }

    public void update(Object call) {
        current = call;
    }
}
