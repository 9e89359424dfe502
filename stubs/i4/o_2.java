// Stand-in for media3's ExtractorOutput (media3 extractor is not served), as named by R8.
package i4;

public interface o_2 {
    /** seekMap */
    void G(w_2 seekMap);

    /** endTracks */
    void p();

    /** track(id, type) */
    c0_2 r_4(int id, int type);
}
