package app.audio;

import android.media.AudioAttributes;

/** AudioAttributes settings that need API 29. */
public final class AudioAttributesApi29 {
    private AudioAttributesApi29() {
    }

    public static void set(AudioAttributes.Builder builder, int allowedCapturePolicy) {
        builder.setAllowedCapturePolicy(allowedCapturePolicy);
    }
}
