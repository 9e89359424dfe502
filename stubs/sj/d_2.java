// Stand-in for Firebase Remote Config's ConfigCacheClient (not served), as named by R8: c is the task of the cached container.
package sj;

import com.google.android.gms.tasks.Task;

public class d_2 {
    public Task c;
}
