/*
 * Loads one raw sound resource into a SoundPool and keeps its sound id, a looping flag and a
 * changeable stream id.
 */
package app.callbacks;

import android.content.Context;
import android.media.SoundPool;

public final class SoundClip {
   public final int soundId;
   public int streamId;
   public final boolean looping;
   
   public SoundClip(Context context, SoundPool soundPool, int rawResId, boolean looping) {
      // SoundPool loads asynchronously, so the id may not be playable right away.
      this.soundId = soundPool.load(context, rawResId, 1);
      this.streamId = 1;
      this.looping = looping;
   }
}
