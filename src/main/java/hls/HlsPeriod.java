package hls;

import mediasource.ContinuousLoader;
import mediasource.TrackBundleArray;

/** An HLS media period: prepared once each of its stream wrappers is. */
public class HlsPeriod implements ContinuousLoader {
    /** Told when the period is prepared and when it wants to load more. */
    public interface Callback {
        void onPrepared(HlsPeriod period);

        void onContinueLoadingRequested(HlsPeriod period);
    }

    /** One stream of the period with its track groups. */
    public static class StreamWrapper {
        public TrackBundleArray trackGroups;
        public boolean prepared;

        public StreamWrapper(TrackBundleArray trackGroups) {
            this.trackGroups = trackGroups;
        }

        public void assertPrepared() {
            if (!prepared) {
                throw new IllegalStateException("stream wrapper is not prepared");
            }
        }
    }

    public final Callback callback;
    public StreamWrapper[] sampleStreamWrappers;
    public int pendingPrepareCount;
    public TrackBundleArray trackGroups;

    public HlsPeriod(Callback callback, StreamWrapper[] sampleStreamWrappers) {
        this.callback = callback;
        this.sampleStreamWrappers = sampleStreamWrappers;
        this.pendingPrepareCount = sampleStreamWrappers.length;
    }

    @Override
    public boolean continueLoading(long positionUs) {
        return trackGroups != null;
    }
}
