// Stand-in for an R8 static-helper bucket of the permissions SDK (app.callbacks.m2_2): it notes the
// permissions a request asked for once the user has answered.
package app.callbacks;

import android.app.Activity;

import java.util.LinkedHashSet;
import java.util.Set;

public final class m2_2 {
    private static final Set<String> ASKED = new LinkedHashSet<>();

    private m2_2() {
    }

    /** The request for these permissions was answered in this activity. */
    public static void a(Activity activity, String[] permissions) {
        if (permissions == null) {
            return;
        }
        for (String permission : permissions) {
            D0(permission);
        }
    }

    /** Notes that this permission has been asked for. */
    public static void D0(String permission) {
        synchronized (ASKED) {
            ASKED.add(permission);
        }
    }
}
