// Stand-in for the Facebook SDK's crash-shield handler (R8 name ob.a_2): guarded code is never blocked here, and throwables are only logged.
package ob;

import android.util.Log;

public final class a_2 {
    private a_2() {
    }

    /** isObjectCrashing */
    public static boolean b(Object owner) {
        return false;
    }

    /** handleThrowable */
    public static void a(Object owner, Throwable throwable) {
        Log.w("CrashShield", String.valueOf(owner), throwable);
    }
}
