// Stand-in for the old ExoPlayer 2 library (not served): a seek outside the timeline.
package com.google.android.exoplayer2;

public final class IllegalSeekPositionException extends IllegalStateException {
    public IllegalSeekPositionException() {}
}
