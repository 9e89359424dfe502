// Stand-in for ExoPlayer's API 29 audio attributes helper (R8 name dd.c_2; ExoPlayer is not served).
package dd;

import android.media.AudioAttributes;

public final class c_2 {
    private c_2() {
    }

    public static void a(AudioAttributes.Builder builder, int allowedCapturePolicy) {
        builder.setAllowedCapturePolicy(allowedCapturePolicy);
    }
}
