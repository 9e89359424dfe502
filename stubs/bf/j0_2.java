// Stand-in for ExoPlayer's ParsingLoadable.Parser (R8 name bf.j0_2; ExoPlayer is not served): parses loaded data.
package bf;

import android.net.Uri;

import java.io.IOException;

public interface j0_2 {
    Object h(Uri uri, m_2 input) throws IOException;
}
