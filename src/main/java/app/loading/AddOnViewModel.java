package app.loading;

/** The two load-error decisions a loader callback returns. */
public final class AddOnViewModel {
    public static final LoadDecision RETRY = new LoadDecision(true);
    public static final LoadDecision DONT_RETRY = new LoadDecision(false);

    private AddOnViewModel() {
    }
}
