// Stand-in for the Firebase transport runtime's wall-time clock (not served), as named by R8.
package vi;

public class a_2 {
    /** getTime */
    public long a() {
        return System.currentTimeMillis();
    }
}
