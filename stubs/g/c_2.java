// Stand-in for the TapResearch SDK's internal context-bound source (not served), as named by R8: built by the survey tracker's retry dispatcher.
package g;

import android.content.Context;

public class c_2 {
    public final Context context;

    public c_2(Context context) {
        this.context = context;
    }
}
