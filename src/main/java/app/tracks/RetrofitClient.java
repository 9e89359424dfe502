package app.tracks;

/** The output that one track of a stream is written to. */
public interface RetrofitClient {
}
