// Stand-in for the media player's audio renderer (R8-renamed): its event dispatcher.
package audio;

import android.os.Handler;

public class AudioRenderer {
    public static class EventDispatcher {
        public Handler handler;
        public Exception lastSinkError;
    }

    public EventDispatcher eventDispatcher = new EventDispatcher();
}
