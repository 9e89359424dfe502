// Stand-in for play-services-base: a call made on a connected Play services client.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

public interface RemoteCall<T, R> {
    void accept(T client, TaskCompletionSource<R> source) throws RemoteException;
}
