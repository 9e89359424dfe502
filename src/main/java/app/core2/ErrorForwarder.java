/*
 * Turns the Throwable of a failed future into a callback on MultiCallbackHandler and returns null,
 * matching the Function shape that CompletableFuture.exceptionally takes. Both branches first
 * unwrap a CompletionException to its cause when it has one, since dependent CompletableFuture
 * stages wrap failures that way. The repository branch reports an Exception through onLoadFailed,
 * and the dispatcher branch reports a message string through onError.
 */
package app.core2;

import app.callflow.HybridDispatcher;
import app.callflow.VerifyCodeException;
import com.pelrenor.app.views.MultiCallbackHandler;

import java.util.concurrent.CompletionException;
import java.util.function.Function;

/**
 * Kind 0 maps repository failures to onLoadFailed; any other kind maps dispatcher failures to an
 * error string passed to onError.
 */
public final class ErrorForwarder implements Function {
    /**
     * 0 selects the repository branch; every other value selects the dispatcher branch.
     */
    public final int kind;
    public final Object source;
    public final Object callback;

    public ErrorForwarder(int kind, Object source, Object callback) {
        this.kind = kind;
        this.source = source;
        this.callback = callback;
    }

    @Override // java.util.function.Function
    public final Object apply(Object failure) {
        switch (this.kind) {
            case 0:
                TypeSwitchHolder holder = (TypeSwitchHolder) this.source;
                MultiCallbackHandler callbackHandler = (MultiCallbackHandler) this.callback;
                Throwable err = (Throwable) failure;
                // Has no effect on the result, but throws NullPointerException if the holder is
                // null.
                holder.getClass();
                Throwable actual = err;
                // A CompletionException with a null cause is kept as it is and then handled as an
                // ordinary Exception.
                if (err instanceof CompletionException) {
                    if (err.getCause() != null) {
                        actual = err.getCause();
                    }
                }
                // An UpgradePlanException passes on its stored cause, or itself when that cause
                // is null.
                if (actual instanceof UpgradePlanException) {
                    UpgradePlanException planError = (UpgradePlanException) actual;
                    // For example UpgradePlanException("parse_error", e) reaches onLoadFailed as e
                    // itself.
                    callbackHandler.onLoadFailed(planError.cause != null ? planError.cause : (Exception) actual);
                    return null;
                } else if (actual instanceof Exception) {
                    callbackHandler.onLoadFailed((Exception) actual);
                    return null;
                } else {
                    // Throwables that are not Exceptions are wrapped, so onLoadFailed always
                    // receives an Exception.
                    callbackHandler.onLoadFailed(new Exception(actual));
                    return null;
                }
            default:
                HybridDispatcher dispatcher = (HybridDispatcher) this.source;
                MultiCallbackHandler callbackHandler2 = (MultiCallbackHandler) this.callback;
                Throwable err2 = (Throwable) failure;
                dispatcher.getClass();
                Throwable actual2 = err2;
                if (err2 instanceof CompletionException) {
                    if (err2.getCause() != null) {
                        actual2 = err2.getCause();
                    }
                }
                // Only a VerifyCodeException carries its own message through; every other
                // Exception collapses to "unknown_error".
                if (actual2 instanceof VerifyCodeException) {
                    callbackHandler2.onError(((VerifyCodeException) actual2).message);
                    return null;
                } else if (actual2 instanceof Exception) {
                    callbackHandler2.onError("unknown_error");
                    return null;
                } else {
                    new Exception(actual2);
                    callbackHandler2.onError("unknown_error");
                    return null;
                }
        }
    }
}
