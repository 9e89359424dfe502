// Stand-in for Firebase's LibraryVersionComponent.VersionExtractor (firebase-common is not served), as named by R8: reads a library version from the context.
package qj;

import android.content.Context;

public interface d_2 {
    String b(Context context);
}
