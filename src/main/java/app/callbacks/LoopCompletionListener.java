/*
 * Replays a media player from the start on each completion until a shared counter reaches
 * loopCount, then resets and releases it. With loopCount 3 and the counter starting at 0, it plays
 * three times.
 */
package app.callbacks;

import android.media.MediaPlayer;

import concurrent.PlaybackCounter;

public final class LoopCompletionListener implements MediaPlayer.OnCompletionListener {

    public final PlaybackCounter counter;
    public final int loopCount;

    public LoopCompletionListener(PlaybackCounter counter, int loopCount) {
        this.counter = counter;
        this.loopCount = loopCount;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (++counter.value < loopCount) {
            mp.seekTo(0);
            mp.start();
        } else {
            mp.reset();
            mp.release();
        }
    }
}
