// Stand-in for IronSource's internal task runner (R8 name C_2): runs a task on an executor and hands its result to a callback on the main thread.
package com.ironsource.mediationsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class C_2 {
    public final int kind;

    public C_2(int kind) {
        this.kind = kind;
    }

    /** Runs task on executor; its result, or the exception it threw, goes to onComplete on the main thread. */
    public void b(Executor executor, Callable task, Consumer onComplete) {
        Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            Object result;
            try {
                result = task.call();
            } catch (Exception e) {
                result = e;
            }
            Object delivered = result;
            if (onComplete != null) {
                main.post(() -> onComplete.accept(delivered));
            }
        });
    }
}
