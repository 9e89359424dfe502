package player;

import media.Timeline;

/**
 * One source of the playlist and the latest timeline it reported.
 */
public final class SourceHolder {
    public final Object uid;
    public Timeline timeline = Timeline.EMPTY;

    public SourceHolder(Object uid) {
        this.uid = uid;
    }
}
