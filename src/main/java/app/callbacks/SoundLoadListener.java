/*
 * Records load results for the player's sound clips when SoundPool reports that a load has
 * finished.
 */
package app.callbacks;

import android.media.SoundPool;
import android.util.Log;

import java.util.Map;
import java.util.Set;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final SoundEffectPlayer soundManager;

    public SoundLoadListener(SoundEffectPlayer soundManager) {
        this.soundManager = soundManager;
    }

    @Override
    public final void onLoadComplete(SoundPool pool, int soundId, int status) {
        // The loop does not stop at a match, so every clip in streams whose soundId equals the
        // reported id is updated.
        for (Map.Entry<SoundType, SoundClip> entry : this.soundManager.streams.entrySet()) {
            SoundClip clip = (SoundClip) entry.getValue();
            if (clip.soundId == soundId) {
                // Status 0 sets streamId to 2. Any other status sets it to 4 and logs the sound
                // type's name together with the status code.
                if (status == 0) {
                    clip.streamId = 2;
                } else {
                    clip.streamId = 4;
                    LogOutputStream log = SoundEffectPlayer.LOG;
                    String message = String.format("Failed to load sound %s, error: %d", ((SoundType) entry.getKey()).name(), status);
                    Log.e(log.tag, message);
                }
            }
        }

    }
}
