package media;

/**
 * A timeline of one media source; the player joins these into its playlist timeline.
 */
public abstract class Timeline extends playback.Timeline {
    /** A timeline with no windows. */
    public static final Timeline EMPTY = new Timeline() {
        @Override
        public int getWindowCount() {
            return 0;
        }

        @Override
        public int getPeriodCount() {
            return 0;
        }

        @Override
        public int getIndexOfPeriod(Object uid) {
            return -1;
        }

        @Override
        public Object getUidOfPeriod(int periodIndex) {
            throw new IndexOutOfBoundsException();
        }

        @Override
        public playback.Period getPeriod(int periodIndex, playback.Period period, boolean setIds) {
            throw new IndexOutOfBoundsException();
        }
    };
}
