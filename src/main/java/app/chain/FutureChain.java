package app.chain;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/** A future being built: the completer that will set its result, once one is attached. */
public final class FutureChain {
    public CallbackToFutureAdapter.Completer<Object> completer;
}
