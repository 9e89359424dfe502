// Stand-in for Play services cloud messaging: the RPC client to the push service, which is absent here.
package com.google.android.gms.cloudmessaging;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class Rpc {
    /** Request counter seed (R8 name {@code h}). */
    public static int h;

    private final Context context;

    public Rpc(Context context) { this.context = context; }

    public Task<Bundle> send(Bundle data) {
        return Tasks.forException(new IOException("MISSING_INSTANCEID_SERVICE"));
    }
}
