// Stand-in for androidx.core's WindowInsetsAnimationCompat API-21 dispatcher (R8 name k2.h1_2; package-private in the library): tells a view tree that an insets animation ended.
package k2;

import android.view.View;

public final class h1_2 {
    private h1_2() {
    }

    /** Dispatches the end of the insets animation to view; nothing listens here. */
    public static void e(View view) {
    }
}
