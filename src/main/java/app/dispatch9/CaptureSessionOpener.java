package app.dispatch9;

/** Opens a capture session; process runs the opener's pending open step. */
public abstract class CaptureSessionOpener {
    public abstract void openSession();

    public static void process(CaptureSessionOpener opener) {
        opener.openSession();
    }
}
