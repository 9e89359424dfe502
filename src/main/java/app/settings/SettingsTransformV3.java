package app.settings;

import android.media.AudioFormat;
import android.media.MediaRecorder;

/**
 * The recording settings of greetings and voicemail messages: the microphone, 16-bit PCM, mono,
 * 44.1 kHz, the format the WAV header written after a recording describes.
 */
public final class SettingsTransformV3 {
    public final int audioSource = MediaRecorder.AudioSource.MIC;
    public final int encoding = AudioFormat.ENCODING_PCM_16BIT;
    public final int channel = AudioFormat.CHANNEL_IN_MONO;
    public final int sampleRate = 44100;
}
