// Stand-in for the media player's video event lambda group (R8-renamed): kind 7 reports the first rendered frame.
package common;

import video.VideoEventDispatcher;

public class DispatchTask implements Runnable {
    public final VideoEventDispatcher dispatcher;
    public final Object surface;
    public final long renderTimeMs;

    public DispatchTask(VideoEventDispatcher dispatcher, Object surface, long renderTimeMs, int kind) {
        this.dispatcher = dispatcher;
        this.surface = surface;
        this.renderTimeMs = renderTimeMs;
    }

    @Override
    public void run() {
    }
}
