// Stand-in for ExoPlayer's MediaCodecVideoRenderer (ExoPlayer is not served), as named by R8.
package df;

import android.content.Context;
import android.os.Handler;

public class i_2 implements bd.f_2 {
    public i_2(Context context, l7.b codecSelector, Handler eventHandler, bd.b0_2 eventListener) {
    }
}
