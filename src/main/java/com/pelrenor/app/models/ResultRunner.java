/*
 * Runnable that acts on a GreetingAudioRecorder: type 0 toggles recording, and any other type
 * toggles playback only while the recorder's canPlay flag is false.
 */
package com.pelrenor.app.models;

public final class ResultRunner implements Runnable
{
    public final GreetingAudioRecorder owner;
    public final int type;

    public ResultRunner(final GreetingAudioRecorder owner, final int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.type != 0) {
            if (!this.owner.canPlay) {
                this.owner.togglePlayback(null);
            }
            return;
        }
        this.owner.toggleRecording();
    }
}
