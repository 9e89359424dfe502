// Stand-in for Google Play services measurement's app-background event (R8-renamed internal, app.tasks2.r1_2 here).
package app.tasks2;

public class r1_2 {
    /** Wall-clock time of the event. */
    public long a;
    /** Elapsed-realtime of the event. */
    public long b;
    /** The session timer, whose c is the zzoc session helper. */
    public s1_2 c;

    public r1_2(s1_2 timer, long wallTimeMs, long elapsedMs) {
        this.c = timer;
        this.a = wallTimeMs;
        this.b = elapsedMs;
    }
}
