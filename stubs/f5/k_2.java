// Stand-in for media3's SubtitleTranscodingTrackOutput (media3 extractor is not served), as named
// by R8: it wraps a text track's output.
package f5;

import i4.c0_2;

public class k_2 implements c0_2 {
    public final c0_2 a;
    public final g_2 b;

    public k_2(c0_2 delegate, g_2 subtitleParserFactory) {
        this.a = delegate;
        this.b = subtitleParserFactory;
    }
}
