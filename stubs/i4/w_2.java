// Stand-in for media3's SeekMap (media3 extractor is not served), as named by R8.
package i4;

public interface w_2 {
    /** getDurationUs; unknown by default. */
    default long f() {
        return -9223372036854775807L;
    }

    /** isSeekable */
    default boolean e() {
        return false;
    }
}
