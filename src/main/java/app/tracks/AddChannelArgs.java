package app.tracks;

/** Where a stream reader puts what it finds: one output per track, and the seek information. */
public interface AddChannelArgs {
    RetrofitClient outputFor(int trackId, int trackType);

    void onStateReceived(BririVelState state);
}
