// Stand-in for Firebase Crashlytics' worker-thread assertion (Crashlytics is not served), as named
// by R8: the stand-in asserts nothing.
package oi;

public final class e_2 {
    private e_2() {
    }

    /** checkBackgroundThread */
    public static void b() {
    }
}
