// Stand-in for ExoPlayer's MediaCodecAudioRenderer (ExoPlayer is not served), as named by R8.
package dd;

import android.content.Context;
import android.os.Handler;

public class j0_2 implements bd.f_2 {
    public j0_2(Context context, l7.b codecSelector, Handler eventHandler, bd.b0_2 eventListener, g0_2 audioSink) {
    }
}
