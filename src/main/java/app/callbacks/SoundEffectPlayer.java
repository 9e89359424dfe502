package app.callbacks;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.Collection;
import java.util.Objects;

import util.MethodToInvoke;

public final class SoundEffectPlayer {
    /**
     * Provides logging services.
     */
    public static final LogOutputStream LOG = new LogOutputStream(SoundEffectPlayer.class);

    /**
     * The sound pool.
     */
    public final SoundPool soundPool;

    /**
     * The sound stream map.
     */
    public final SoundEffectMap streams;

    /**
     * The stream identifier.
     */
    public int streamId;

    /**
     * The volume.
     */
    public final float volume;

    /**
     * {@inheritDoc}
     */
    @Override
    public final void finalize() throws Throwable {
      // iterate through the streams
      for (final SoundClip i : (Collection<SoundClip>) this.streams.values()) {
        // determine the stream state
        switch (MethodToInvoke.ordinal(i.streamId)) {
          case 0x2:
            this.soundPool.stop(this.streamId);
            // falls through to unload the sound
          case 0x1:
            this.soundPool.unload(i.soundId);
            break;
          default:
            break;
        }
      }

      // release the pool
      this.soundPool.release();
      super.finalize();
    }

    /**
     * Determines whether any streams are active.
     *
     * @return whether any streams are active on the parent object
     */
    public boolean isAnyStreamActive() {
        // iterate through the stream entries
        boolean result = false;
        for (final SoundClip i : (Collection<SoundClip>) this.streams.values())
            result |= 0x3 == i.streamId;

        return result;
    }

    /**
     * Plays the sound.
     *
     * @param sound the sound
     */
    public void playSound(final SoundType sound) {
        // determine the stream information
        final SoundClip stream = Objects.requireNonNull((SoundClip) this.streams.get(sound));
        final boolean looping = stream.looping;

        // obtain the stream state and the any streams active status
        int state = stream.streamId;
        boolean any = this.isAnyStreamActive();

        // check for a ready stream state and no active streams
        if (!any && 0x2 == state) {
            // obtain the sound identifier and loop count and begin playback
            final int soundId = stream.soundId;
            final int loop = looping ? -1 : 0;
            this.streamId = this.soundPool.play(soundId, this.volume, this.volume, 1, loop, 1);

            // update the stream state
            stream.streamId = looping ? 0x3 : 0x2;
        } else
            // check for any stream active
            if (this.isAnyStreamActive())
                LOG.logMessage(String.format("cannot play sound %s: %d sound stream already active", sound.name(), this.streamId));
            else
                LOG.logMessage(String.format("cannot play sound %s: invalid state", sound.name()));
    }

    /**
     * Stops the ringer.
     */
    public void stopRinger() {
        // determine the stream information
        final SoundType sound = SoundType.RINGER;
        final SoundClip stream = Objects.requireNonNull((SoundClip) this.streams.get(sound));

        // check for a playing stream and stop playback
        if (3 == stream.streamId) {
            this.soundPool.stop(this.streamId);
            stream.streamId = 0x2;
        } else
            LOG.logMessage("cannot stop sound RINGER: invalid state");
    }

    public SoundEffectPlayer(final Context context) {
        // create and assign the sound pool
        this.soundPool = new SoundPool.Builder().setMaxStreams(1).build();

        // assign a load complete listener
        this.soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));

        // create and assign the streams collection
        this.streams = new SoundEffectMap(this, context);

        // assign the stream identifier and obtain the volume level
        this.streamId = -1;
        final AudioManager manager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        this.volume = (float)manager.getStreamVolume(AudioManager.STREAM_MUSIC) / manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
}
