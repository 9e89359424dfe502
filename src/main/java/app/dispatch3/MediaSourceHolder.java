package app.dispatch3;

import java.util.ArrayList;
import java.util.List;

/**
 * One child source of the playlist (ExoPlayer's MediaSourceList.MediaSourceHolder):
 * b its uid, c the period ids (ee.x_2) it created, d its first window in the playlist.
 */
public final class MediaSourceHolder {
    public final Object b;
    public final List c = new ArrayList();
    public int d;

    public MediaSourceHolder(Object uid) {
        this.b = uid;
    }
}
