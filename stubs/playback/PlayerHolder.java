// Stand-in for ExoPlayer's player implementation as its internals see it: its playback state and its event handler.
package playback;

import android.os.Handler;

public class PlayerHolder {
    public player.PlaybackState state;
    public Handler handler;
}
