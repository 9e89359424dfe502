package app.player.analytics;

import java.util.function.Consumer;

/**
 * An analytics event for one listener. Kind 0 is the first frame drawn by the video renderer,
 * kind 2 the first frame drawn by the legacy renderer; both carry the output and a time.
 */
public final class EventTask implements Consumer<PlayerHost.AnalyticsListener> {
    public final Object eventTime;
    public final Object output;
    public final long time;
    public final int kind;

    public EventTask(Object eventTime, Object output, long time, int kind) {
        this.eventTime = eventTime;
        this.output = output;
        this.time = time;
        this.kind = kind;
    }

    @Override
    public void accept(PlayerHost.AnalyticsListener listener) {
        switch (kind) {
            case 0:
            case 2:
                listener.onRenderedFirstFrame(eventTime, output, time);
                break;
            default:
                break;
        }
    }
}
