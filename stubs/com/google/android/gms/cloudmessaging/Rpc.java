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

    /** The executor of the send steps (R8 name {@code j}). */
    public static final zzy j = new zzy();

    private final Context context;
    /** The context (R8 name {@code b}) and the Play services info (R8 name {@code c}). */
    public final Context b;
    public final zzw c;

    public Rpc(Context context) {
        this.context = context;
        this.b = context;
        this.c = new zzw(context);
    }

    /** The older send path (R8 name {@code a}): no instance-id service here. */
    public Task<Bundle> a(Bundle data) {
        return send(data);
    }

    public Task<Bundle> send(Bundle data) {
        return Tasks.forException(new IOException("MISSING_INSTANCEID_SERVICE"));
    }
}
