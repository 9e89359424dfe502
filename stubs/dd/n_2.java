// Stand-in for ExoPlayer's AudioProcessor.AudioFormat (ExoPlayer is not served), as named by R8.
package dd;

public class n_2 {
    /** NOT_SET */
    public static final n_2 e = new n_2(-1, -1, -1);

    public final int a;
    public final int b;
    public final int c;

    public n_2(int sampleRate, int channelCount, int encoding) {
        this.a = sampleRate;
        this.b = channelCount;
        this.c = encoding;
    }
}
