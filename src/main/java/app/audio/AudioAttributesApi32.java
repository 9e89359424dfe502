package app.audio;

import android.media.AudioAttributes;

/** AudioAttributes settings that need API 32. */
public final class AudioAttributesApi32 {
    private AudioAttributesApi32() {
    }

    public static void set(AudioAttributes.Builder builder, int spatializationBehavior) {
        builder.setSpatializationBehavior(spatializationBehavior);
    }
}
