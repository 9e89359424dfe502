/*
 * Frees a media player once playback completes: mode 0 resets and releases it, while any other
 * mode first stops it, then resets and releases it.
 */
package app.callbacks;

import android.media.MediaPlayer;

public final class PlayerReleaseListener implements MediaPlayer.OnCompletionListener {

    public final int mode;

    public PlayerReleaseListener(int mode) { this.mode = mode; }

    @Override
    public void onCompletion(MediaPlayer mp) {
        switch (mode) {
            case 0 -> {
                mp.reset();
                mp.release();
            } default -> {
                mp.stop();
                mp.reset();
                mp.release();
            }
        }
    }
}
