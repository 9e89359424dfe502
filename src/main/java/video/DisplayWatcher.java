package video;

/** Reports the display a player shows on to its listener. */
public interface DisplayWatcher {
    void register(com.unity3d.ads.adplayer.b listener);

    void unregister();
}
