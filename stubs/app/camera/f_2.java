// Stand-in for an R8-renamed SDK internal (app.camera.f_2): a set of int flags.
package app.camera;

import android.util.SparseBooleanArray;

public class f_2 {
    public final SparseBooleanArray flags;

    public f_2(int initialCapacity) {
        flags = new SparseBooleanArray(initialCapacity);
    }

    public void a(int flag) {
        flags.put(flag, true);
    }
}
