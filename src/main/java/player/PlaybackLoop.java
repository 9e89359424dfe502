package player;

import android.os.Handler;
import android.os.Looper;

/** The playback thread's loop: messages for it run on its looper. */
public class PlaybackLoop {
    public final Handler handler;

    public PlaybackLoop(Looper looper) {
        this.handler = new Handler(looper);
    }
}
