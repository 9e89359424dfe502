// Stand-in for ExoPlayer 2's ExtractorOutput (ExoPlayer is not served), as named by R8.
package hd;

public interface m_2 {
    /** track(id, type) */
    x_2 r(int id, int type);
}
