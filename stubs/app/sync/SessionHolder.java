// Stand-in for the Facebook SDK app-events session bookkeeping (the SDK is not served).
package app.sync;

public class SessionHolder {
    public static SessionInfo currentSession;
}
