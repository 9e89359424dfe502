// Stand-in for media3's Player.Listener (R8 name m3.a0_2; media3 is not served): every event is optional.
package m3;

public interface a0_2 {
    default void onTimelineChanged(g0_2 timeline, int reason) {
    }

    default void onMediaItemTransition(t_2 mediaItem, int reason) {
    }
}
