// Stand-in for ExoPlayer's posted audio-event delivery (the player library is not served): no audio listeners here.
package audio;

public class CallbackRunnable implements Runnable {
    public final playback.PlayerHolder player;
    public final AudioCallbackHolder event;
    public final int kind;

    public CallbackRunnable(playback.PlayerHolder player, AudioCallbackHolder event, int kind) {
        this.player = player;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
