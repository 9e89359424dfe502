/*
 * Listens for the system audio-becoming-noisy broadcast and responds by calling applyPlayState(-1,
 * 3, false) on a player reached through the target. onReceive only posts this object to the given
 * Handler, so run executes on that handler's thread. run acts only while the owning
 * ServerResponseHandler's flag is still true.
 */
package app.dispatch3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import v3.AddChannelArgs;
import v3.PlaybackEngine;

public final class NoisyAudioReceiver extends BroadcastReceiver implements Runnable {
    /**
     * 0 means target is an ActiveConnectionsInfo, and any other value means an AddChannelArgs;
     * both paths make the same player call.
     */
    public final int kind;

    public final Object target;
    public final Object owner;
    public final Handler handler;

    public NoisyAudioReceiver(Object owner, Handler handler, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.handler = handler;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                // Any other broadcast action delivered to this receiver is ignored.
                if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                    this.handler.post(this);
                    return;
                }
                return;
            default:
                if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                    this.handler.post(this);
                    return;
                }
                return;
        }
    }

    @Override
    public final void run() {
        Object target = this.target;
        Object owner = this.owner;
        switch (this.kind) {
            case 0:
                // The flag is read when the post runs, not when it was queued, so a run still
                // pending after unregisterReceiver cleared the flag does nothing.
                if (((ServerResponseHandler) owner).flag) {
                    ((ActiveConnectionsInfo) target).player.applyPlayState(-1, 3, false);
                    return;
                }
                return;
            default:
                if (((ServerResponseHandler) owner).flag) {
                    PlaybackEngine player = ((AddChannelArgs) target).player;
                    int count = PlaybackEngine.count;
                    player.applyPlayState(-1, 3, false);
                    return;
                }
                return;
        }
    }
}
