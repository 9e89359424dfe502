/*
 * When voicemail playback ends, passes the finished player to togglePlayback, the same toggle the
 * play button calls with a null player.
 */
package com.pelrenor.app.views;

import android.media.MediaPlayer;

import java.util.ArrayList;

public final class VoicemailCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VoicemailMessage message;

    public VoicemailCompletionListener(VoicemailMessage voicemailMessage) {
        this.message = voicemailMessage;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        ArrayList arrayList = VoicemailMessage.messageTypes;
        this.message.togglePlayback(mediaPlayer);
    }
}
