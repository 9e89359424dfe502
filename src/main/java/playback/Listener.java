package playback;

/** A player, as the parts that follow its playback see it. */
public interface Listener {
}
