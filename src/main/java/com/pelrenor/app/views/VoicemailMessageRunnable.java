package com.pelrenor.app.views;

/**
 * Deferred step for a voicemail message. Action 0 resets the play state after a failed playback
 * and any other action closes the screen.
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
                // Posted after a failed playback: if the screen is still in its playing state, the
                // toggle takes the stop branch and restores the play button.
                if (!message.readyToPlay) {
                    message.togglePlayback(null);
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
