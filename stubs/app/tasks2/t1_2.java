// Stand-in for Google Play services measurement's engagement tracker (R8-renamed internal, app.tasks2.t1_2 here).
package app.tasks2;

public class t1_2 {
    /** The session timer. */
    public Object d = new s1_2();
    /** Time of the last engagement record. */
    public long lastTimeMs;

    /** Records engagement up to timeMs; the stand-in only keeps the time. */
    public boolean a(long timeMs, boolean force, boolean skipCheck) {
        lastTimeMs = timeMs;
        return false;
    }
}
