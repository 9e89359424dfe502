// Stand-in for cloud messaging's messenger connection to Play services: absent here, so every request fails.
package com.google.android.gms.cloudmessaging;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import ipc.MessageRequest;

public final class zzv {
    private static zzv instance;

    public final Context context;
    /** The next request id. */
    public int d;

    private zzv(Context context) {
        this.context = context;
    }

    public static synchronized zzv a(Context context) {
        if (instance == null) {
            instance = new zzv(context);
        }
        return instance;
    }

    public Task<Bundle> b(MessageRequest request) {
        return Tasks.forException(new java.io.IOException("MISSING_INSTANCEID_SERVICE"));
    }
}
