/*
 * Maps each SoundType to a clip loaded into the player's SoundPool when the map is built. The
 * ringer loops and the disconnect sound plays once, and both entries exist from construction on.
 */
package app.callbacks;

import android.content.Context;

import com.pelrenor.app.R;

import java.util.HashMap;

public final class SoundEffectMap extends HashMap<SoundType, SoundClip> {
   public final SoundEffectPlayer manager;
   
   public SoundEffectMap(SoundEffectPlayer manager, Context context) {
      this.manager = manager;
      SoundClip ringerClip = new SoundClip(context, manager.soundPool, R.raw.incoming, true);
      this.put(SoundType.RINGER, ringerClip);
      SoundClip disconnectClip = new SoundClip(context, manager.soundPool, R.raw.disconnect, false);
      this.put(SoundType.DISCONNECT, disconnectClip);
   }
}
