// Stand-in for Firebase Remote Config's ConfigFetchHandler (not served), as named by R8: h its metadata; b fetches, which fails here since there is no config backend.
package sj;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashMap;

public class g_2 {
    public m_2 h;

    public g_2(m_2 metadata) {
        this.h = metadata;
    }

    public Task b(Task previous, long minimumFetchIntervalSeconds, HashMap customHeaders) {
        return Tasks.forException(new IOException("No remote config backend"));
    }
}
