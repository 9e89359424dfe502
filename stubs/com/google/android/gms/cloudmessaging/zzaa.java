// Stand-in for cloud messaging's answer unwrapping: the reply bundle as it came.
package com.google.android.gms.cloudmessaging;

import android.os.Bundle;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class zzaa implements Continuation<Bundle, Bundle> {
    public static final zzaa a = new zzaa();

    @Override
    public Bundle then(Task<Bundle> task) throws Exception {
        return task.getResult(Exception.class);
    }
}
