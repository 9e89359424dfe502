// Stand-in for ExoPlayer 2's DefaultExtractorsFactory (ExoPlayer is not served), as named by R8:
// the fixed file-type order, and no extractor for any type.
package hd;

import java.util.List;

public class i_2 {
    /** The 16 file types in the order they are tried. */
    public static final int[] b = {5, 4, 12, 8, 3, 10, 9, 11, 6, 2, 0, 1, 7, 16, 15, 14};

    /** Adds the extractors for fileType to list (the stand-in has none). */
    public void a(List<k_2> list, int fileType) {
    }
}
