// Stand-in for media3's ExtractorsFactory (media3 extractor is not served), as named by R8. The
// stand-in has no extractors.
package i4;

import android.net.Uri;

import java.util.List;
import java.util.Map;

public interface p_2 {
    m_2[] b(Uri uri, Map<String, List<String>> responseHeaders);
}
