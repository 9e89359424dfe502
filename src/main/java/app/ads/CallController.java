package app.ads;

/** Holds the state of the incoming call: whether it is still ringing. */
public final class CallController {
    public static volatile boolean ringing;
    public static CallController instance;

    private CallController() {
    }

    public static synchronized CallController getInstance() {
        if (instance == null) {
            instance = new CallController();
        }
        return instance;
    }
}
