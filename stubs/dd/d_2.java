// Stand-in for ExoPlayer's API 32 audio attributes helper (R8 name dd.d_2; ExoPlayer is not served).
package dd;

import android.media.AudioAttributes;

public final class d_2 {
    private d_2() {
    }

    public static void a(AudioAttributes.Builder builder, int spatializationBehavior) {
        builder.setSpatializationBehavior(spatializationBehavior);
    }
}
