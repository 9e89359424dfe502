// Stand-in for cloud messaging's retry step of the older send path: the retry fails as the first try did.
package com.google.android.gms.cloudmessaging;

import android.os.Bundle;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class zzz implements Continuation<Bundle, Task<Bundle>> {
    public final Rpc rpc;
    public final Bundle data;

    public zzz(Rpc rpc, Bundle data) {
        this.rpc = rpc;
        this.data = data;
    }

    @Override
    public Task<Bundle> then(Task<Bundle> task) {
        if (task.isSuccessful()) {
            return task;
        }
        return Tasks.forException(new java.io.IOException("MISSING_INSTANCEID_SERVICE"));
    }
}
