// Stand-in for Google Play services measurement's session timer (R8-renamed internal, app.tasks2.s1_2 here).
package app.tasks2;

public class s1_2 {
    /** The owner (a zzoc session helper). */
    public Object c;

    /** Cancels the pending timer; the stand-in schedules none. */
    public void c() {
    }
}
