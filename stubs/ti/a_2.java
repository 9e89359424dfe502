// Stand-in for Firebase Crashlytics' persistence writer (R8 name ti.a_2): the stand-in SDK stores no reports.
package ti;

public class a_2 {
    /** Writes a non-fatal event for the session. */
    public void d(Object event, Object sessionId, boolean includeAllEvents) {
    }
}
