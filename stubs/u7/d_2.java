// Stand-in for Lottie's Logger (R8 name u7.d_2; Lottie is not served).
package u7;

import android.util.Log;

public final class d_2 {
    private d_2() {
    }

    /** warning */
    public static void b(String message) {
        Log.w("LOTTIE", message);
    }
}
