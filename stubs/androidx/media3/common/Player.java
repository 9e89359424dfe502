// Stand-in for androidx.media3.common.Player: only the listener callbacks the app calls.
package androidx.media3.common;

public interface Player {
    interface Listener {
        default void onPlayerError(PlaybackException error) {
        }

        default void onRenderedFirstFrame() {
        }
    }
}
