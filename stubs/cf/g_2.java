// Stand-in for ExoPlayer 2's FlagSet (ExoPlayer is not served), as named by R8: a the set flags,
// a(index) the flag at an index.
package cf;

import android.util.SparseBooleanArray;

public class g_2 {
    public final SparseBooleanArray a;

    public g_2(SparseBooleanArray flags) {
        this.a = flags;
    }

    public int a(int index) {
        return a.keyAt(index);
    }
}
