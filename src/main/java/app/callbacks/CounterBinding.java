package app.callbacks;

import android.content.Context;

import java.util.concurrent.CompletableFuture;

/**
 * Scheduled retry work, picked by kind; 0 asks again for a JWT refresh with the next retry index,
 * completing the same future.
 */
public final class CounterBinding implements Runnable {
    public final Context context;
    public final CompletableFuture<String> future;
    public final String token;
    public final int retryIndex;
    public final int kind;

    public CounterBinding(Context context, CompletableFuture future, String token, int retryIndex, int kind) {
        this.context = context;
        this.future = future;
        this.token = token;
        this.retryIndex = retryIndex;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            JwtTokenManager.requestRefresh(retryIndex + 1, context, token, future);
        }
    }
}
