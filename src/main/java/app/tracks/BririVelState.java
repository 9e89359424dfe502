package app.tracks;

/** The seek information a stream reader finds (where positions can be sought). */
public interface BririVelState {
}
