// Stand-in for media3's Timeline (media3 is not served): the members the app's merged player code reads, under their R8 names.
package androidx.media3.common;

public class Timeline {
    /** isEmpty; the stand-in timeline has no windows or periods. */
    public boolean p() {
        return true;
    }

    /** getPeriodByUid: fills and returns period. */
    public Period g(Object uid, Period period) {
        return period;
    }

    /** A period of the timeline; e is its position in the window, in microseconds. */
    public static class Period {
        public long e;
    }
}
