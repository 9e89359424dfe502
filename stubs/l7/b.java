// Stand-in for ExoPlayer's MediaCodecSelector (ExoPlayer is not served), as named by R8 (merged
// class, by kind; 20 the default selector).
package l7;

public class b {
    public final int kind;

    public b(int kind) {
        this.kind = kind;
    }
}
