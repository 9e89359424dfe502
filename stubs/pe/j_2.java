// Stand-in for ExoPlayer's TextRenderer (ExoPlayer is not served), as named by R8.
package pe;

import android.os.Looper;

public class j_2 implements bd.f_2 {
    public j_2(bd.b0_2 output, Looper outputLooper) {
    }
}
