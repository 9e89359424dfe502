package app.audio;

import android.media.AudioRecord;

import app.settings.SettingsTransformV3;

/** The microphone source of a recording: the platform recorder, set up from the recording settings. */
public final class RecordingSource extends xt.b {
    public final SettingsTransformV3 settings;

    public RecordingSource(SettingsTransformV3 settings) {
        this.settings = settings;
        int bufferSize = AudioRecord.getMinBufferSize(settings.sampleRate, settings.channel, settings.encoding);
        a = new AudioRecord(settings.audioSource, settings.sampleRate, settings.channel, settings.encoding,
                Math.max(bufferSize, 4096));
    }
}
