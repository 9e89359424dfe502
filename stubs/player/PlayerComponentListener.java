// Stand-in for the media player's internal component listener (the player library is not served):
// it points at the player it reports to.
package player;

import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

public class PlayerComponentListener {
    public final Host player = new Host();

    /** The player side the listener reports to. */
    public static final class Host {
        public final analytics.ProductCallbackRouter callbackRouter = new analytics.ProductCallbackRouter();
        public final Listeners listeners = new Listeners();
        public Surface videoSurface;

        public void setVideoSurface(Surface surface) {
            videoSurface = surface;
        }
    }

    /** The player's listener set; the stand-in holds no listeners. */
    public static final class Listeners {
        public final CopyOnWriteArrayList<Object> items = new CopyOnWriteArrayList<>();

        public void sendEvent(int eventFlag, Object event) {
        }
    }
}
