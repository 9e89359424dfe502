/*
 * Maps a failure from an asynchronous stage either to a null result or to a rethrown
 * CompletionException, and the kind code fixed at construction chooses the handling. Every branch
 * first strips one CompletionException layer when that layer carries a cause, then tests the real
 * exception type. Kinds 0 and 2 and the default branch report a ServerRequestException with a
 * prefixed message to an analytics reporter. Kinds 1 and 3 pass an error code to a callback. Kind
 * 2 and the default rethrow anything that is not a JSONException.
 */
package app.handlers;

import com.pelrenor.app.network.ServerRequestException;

import app.callbacks.AnalyticsLogger;
import app.callflow.HybridDispatcher;
import app.delegate.DelegateAdapter;
import app.delegate.ErrorCodeException;
import app.listeners.ErrorListener;
import app.locale.LocaleCallback;
import app.util.Strings;

import java.util.concurrent.CompletionException;
import java.util.function.Function;

import org.json.JSONException;

public final class CacheErrorMapper<T> implements Function<Throwable, T> {
    /**
     * Selects the branch of apply: 0, 1, 2 and 3 have their own cases, and any other value falls
     * to the default case.
     */
    public final int kind;
    /**
     * Cast to a different type in each branch (PlanRepository, LocaleCallback, DelegateAdapter,
     * ErrorListener, HybridDispatcher), so it must match kind or apply fails with
     * ClassCastException.
     */
    public final Object target;

    /**
     * The third argument becomes the target.
     */
    public CacheErrorMapper(int kind, Object loader, Object callback) {
        this.kind = kind;
        this.target = callback;
    }

    @Override // java.util.function.Function
    public final T apply(Throwable obj) {
        switch (this.kind) {
            case 0:
                Throwable first = (Throwable) obj;
                Object delegate = this.target;
                PlanRepository repository = (PlanRepository) delegate;
                // Only one wrapping layer is removed, and a CompletionException with no cause is
                // reported as it is.
                if ((first instanceof CompletionException) && first.getCause() != null) {
                    first = first.getCause();
                }
                // Every failure reaching this case is reported whatever its type, and returning
                // null ends the failure here.
                repository.reporter.reportException(new ServerRequestException(Strings.appendMessage(first, new StringBuilder("GetPlanRepository cache parse failed: "))));
                return null;
            case 1:
                Throwable err1 = (Throwable) obj;
                LocaleCallback cb = (LocaleCallback) this.target;
                if ((err1 instanceof CompletionException) && err1.getCause() != null) {
                    err1 = err1.getCause();
                }
                // A PlanException supplies its own message as the error code, and any other
                // Throwable becomes the generic unknown_error.
                if (err1 instanceof PlanException) {
                    PlanException pe = (PlanException) err1;
                    cb.onError(pe.message);
                    return null;
                } else if (err1 instanceof Exception) {
                    cb.onError("unknown_error");
                    return null;
                } else {
                    Exception e2 = new Exception(err1);
                    cb.onError("unknown_error");
                    return null;
                }
            case 2:
                Throwable err2 = (Throwable) obj;
                Object delegate2 = this.target;
                DelegateAdapter adapter = (DelegateAdapter) delegate2;
                if ((err2 instanceof CompletionException) && err2.getCause() != null) {
                    err2 = err2.getCause();
                }
                // Only a JSON parse failure of cached data is logged and swallowed; the reporter
                // is reached through the adapter's own target.
                if (err2 instanceof JSONException) {
                    StringBuilder builder2 = new StringBuilder("Failed to parse cached verify_code upgrade products: ");
                    Object delegate3 = adapter.target;
                    AnalyticsLogger logger = (AnalyticsLogger) delegate3;
                    logger.reportException(new ServerRequestException(Strings.appendMessage(err2, builder2)));
                    return null;
                } else {
                    // Wrapping again keeps the stage failed, now with the unwrapped cause.
                    throw new CompletionException(err2);
                }
            case 3:
                Throwable err3 = (Throwable) obj;
                ErrorListener entry = (ErrorListener) this.target;
                if ((err3 instanceof CompletionException) && err3.getCause() != null) {
                    err3 = err3.getCause();
                }
                // onError here needs an Exception: an ErrorCodeException supplies its own code and
                // exception, a plain Exception is passed as it is, and an Error or other Throwable
                // is wrapped in a new Exception.
                if (err3 instanceof ErrorCodeException) {
                    ErrorCodeException e3 = (ErrorCodeException) err3;
                    entry.onError(e3.code, e3.exception);
                    return null;
                } else if (err3 instanceof Exception) {
                    entry.onError("unknown_error", (Exception) err3);
                    return null;
                } else {
                    entry.onError("unknown_error", new Exception(err3));
                    return null;
                }
            // Reached for any kind outside 0 to 3; it handles errors like case 2 but finds the
            // reporter in the dispatcher's priorView.
            default:
                Throwable err4 = (Throwable) obj;
                HybridDispatcher father = (HybridDispatcher) this.target;
                if ((err4 instanceof CompletionException) && err4.getCause() != null) {
                    err4 = err4.getCause();
                }
                if (err4 instanceof JSONException) {
                    StringBuilder sb = new StringBuilder("Failed to parse cached all-country verify_code IAPs: ");
                    Object delegate4 = father.priorView;
                    AnalyticsLogger logger2 = (AnalyticsLogger) delegate4;
                    logger2.reportException(new ServerRequestException(Strings.appendMessage(err4, sb)));
                    return null;
                } else {
                    throw new CompletionException(err4);
                }
        }
    }

    /**
     * Takes the target first and the kind second.
     */
    public CacheErrorMapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
