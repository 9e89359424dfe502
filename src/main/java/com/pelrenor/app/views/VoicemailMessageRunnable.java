package com.pelrenor.app.views;

/**
 * Deferred step for a voicemail message. Action 0 autoplays it and any other action closes the
 * screen.
 */
public final class VoicemailMessageRunnable implements Runnable {
    public final int action;
    public final VoicemailMessage message;

    public VoicemailMessageRunnable(VoicemailMessage message, int action) {
        this.action = action;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                VoicemailMessage message = this.message;
                // Playback starts only if autoplay was not cancelled before this step ran.
                if (!message.autoPlayCancelled) {
                    message.playVoicemail(null);
                }
                break;
            }
            default: {
                this.message.finish();
                break;
            }
        }
    }
}
