// Stand-in for AppCompat 1.6's AppCompatDelegateImpl (R8-renamed, not in the served AppCompat 1.3.1): the context a delegate serves.
package resources;

import android.content.Context;

public class ResourceBase {
    public Context context;
}
