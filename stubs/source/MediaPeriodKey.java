// Stand-in for the media player's media period id (the player library is not served).
package source;

public final class MediaPeriodKey {
    public final Object periodUid;

    public MediaPeriodKey(Object periodUid) {
        this.periodUid = periodUid;
    }
}
