/*
 * Two Function steps for the cached upgrade product list, chosen by kind. Kind 0 turns cached JSON
 * text into the parsed product list. It returns null for absent, empty or product-less text and
 * rethrows a JSONException as a CompletionException, which a future chain treats as a failure. Any
 * other kind handles such a failure: it unwraps a CompletionException and reports the error
 * through the holder's target as an AnalyticsLogger. It then returns null, so the chain goes on
 * with no cached products.
 */
package app.core2;

import app.callbacks.AnalyticsLogger;
import app.text.Strings;
import com.pelrenor.app.network.ServerRequestException;

import java.util.ArrayList;
import java.util.concurrent.CompletionException;
import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;

public final class ParseCacheFunction implements Function {
    public final int kind;
    public final TypeSwitchHolder repository;

    public ParseCacheFunction(TypeSwitchHolder repository, int kind) {
        this.kind = kind;
        this.repository = repository;
    }

    @Override // java.util.function.Function
    public final Object apply(Object input) {
        switch (this.kind) {
            case 0:
                TypeSwitchHolder holder = this.repository;
                String cachedJson = (String) input;
                holder.getClass();
                if (cachedJson == null || cachedJson.isEmpty()) {
                    return null;
                }
                try {
                    ArrayList products = TypeSwitchHolder.parseProducts(new JSONObject(cachedJson));
                    // An empty list is returned as null, so a missing cache and an empty one look
                    // the same to the caller.
                    if (products.isEmpty()) {
                        return null;
                    }
                    return products;
                } catch (JSONException e) {
                    throw new CompletionException(e);
                }
            default:
                TypeSwitchHolder holder2 = this.repository;
                Throwable error = (Throwable) input;
                holder2.getClass();
                Throwable actualError = error;
                if (error instanceof CompletionException) {
                    if (error.getCause() != null) {
                        actualError = error.getCause();
                    }
                }
                // The holder's target must be an AnalyticsLogger, or this cast throws
                // ClassCastException.
                AnalyticsLogger appLogger = (AnalyticsLogger) holder2.target;
                StringBuilder sb = new StringBuilder("UpgradePlanRepository cache parse failed: ");
                // The logged text is the prefix followed by the unwrapped error, not the
                // CompletionException wrapper.
                appLogger.reportError(new ServerRequestException(Strings.appendThrowable(actualError, sb)));
                return null;
        }
    }
}
