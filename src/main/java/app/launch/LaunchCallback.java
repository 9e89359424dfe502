package app.launch;

/** Keep-on-screen condition of the splash: the splash stays while this answers true. */
public interface LaunchCallback {
    boolean shouldShowBack();
}
