// Stand-in for the media player's video event dispatcher (R8-renamed): events go to its handler, if any.
package video;

import android.os.Handler;

public class VideoEventDispatcher {
    public Handler handler;
}
