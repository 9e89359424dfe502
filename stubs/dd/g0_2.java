// Stand-in for ExoPlayer's DefaultAudioSink (ExoPlayer is not served), as named by R8: built from
// its builder (the app's merged com.google.firebase.messaging.q_2, kind 9).
package dd;

public class g0_2 {
    public final Object builder;

    public g0_2(Object builder) {
        this.builder = builder;
    }
}
