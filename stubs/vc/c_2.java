// Stand-in for the Firebase transport runtime's uptime clock (not served), as named by R8.
package vc;

public class c_2 {
    /** getTime */
    public long a() {
        return android.os.SystemClock.elapsedRealtime();
    }
}
