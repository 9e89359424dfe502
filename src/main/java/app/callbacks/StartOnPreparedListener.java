/*
 * Starts the shared PlaybackCounter player whenever a player finishes preparing, ignoring the
 * prepared player passed in and doing nothing when none is set.
 */
package app.callbacks;

import android.media.MediaPlayer;

import concurrent.PlaybackCounter;

public final class StartOnPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        MediaPlayer activePlayer = PlaybackCounter.player;
        if (activePlayer != null) {
            activePlayer.start();
        }
    }
}
