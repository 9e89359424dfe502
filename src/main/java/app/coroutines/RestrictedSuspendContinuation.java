/*
 * Base continuation for restricted suspension; it accepts only continuations whose context is
 * EmptyCoroutineContext and always reports that context itself.
 */
package app.coroutines;

import app.continuations.Continuation2;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.jetbrains.annotations.NotNull;

public abstract class RestrictedSuspendContinuation extends AddressTemplate {
    public RestrictedSuspendContinuation(Continuation2 continuation2) {
        super(continuation2);
        // A null continuation passes this check, while any other context fails construction with
        // IllegalArgumentException.
        if (continuation2 != null && continuation2.getContext() != EmptyCoroutineContext.INSTANCE) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
        }
    }

    @Override // app.continuations.Continuation2
    @NotNull
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
